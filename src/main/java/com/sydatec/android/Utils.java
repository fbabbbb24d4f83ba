/*
 * Builds a two-button dialog around a plain text box for typing an IP address. Only an entry the
 * user confirms reaches OnAddListener.
 */
package com.sydatec.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alnolor.android.R;

public class Utils {

	public interface OnAddListener {
		void onAdd(String ip);
	}

	/**
	 * Asks for a destination IP address; Add hands the typed text to the listener, Cancel adds
	 * nothing.
	 */
	public static void showAddIpDialig(Activity activity, final OnAddListener listener) {
		final EditText etIp = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.add_ip_title)
				.setView(etIp)
				.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text goes to the listener exactly as typed, not trimmed or checked,
						// so any cleanup is up to the listener.
						listener.onAdd(etIp.getText().toString());
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
