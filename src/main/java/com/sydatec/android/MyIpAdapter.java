/*
 * Feeds the destination spinner from the activity's live address list. getCount follows the list
 * size, so notifyDataSetChanged shows new entries. Each row inflates a fresh view holding one
 * string.
 */
package com.sydatec.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.alnolor.android.R;

import java.util.ArrayList;

public class MyIpAdapter extends BaseAdapter implements SpinnerAdapter 
{
	Activity mActivity;
	ArrayList<String> ipAddress;
	
	public MyIpAdapter(Activity mActivity,ArrayList<String> ipAddress) {
		this.mActivity = mActivity;
		this.ipAddress = ipAddress;
	}
	
	@Override
	public int getCount() {
		return ipAddress.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and 0 as its id, so items can only be read from the
		// list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a new row is inflated on every call.
		View v = mActivity.getLayoutInflater().inflate(R.layout.inflator, parent, false);
		
		TextView text = (TextView) v.findViewById(R.id.textView1);
		text.setText(ipAddress.get(position));
		return v;
	}
}
