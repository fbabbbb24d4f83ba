/*
 * Builds a full-screen push-to-talk and text-chat screen for the device's Wi-Fi address. The list
 * of destinations starts with a placeholder at index 0, which the spinner shows and the sender
 * threads skip. Pressing the talk button starts a ClientThread that records and streams audio.
 * Releasing it clears the recording flag and sends an end marker through ClientChatThread. The
 * chat button sends typed text the same way. A ServerThread for incoming traffic starts when the
 * layout is built, and the ad object is called on create, resume, back key and smart-wall close.
 */
package com.sydatec.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eopp.xnhv206475.AdListener;
import com.eopp.xnhv206475.MA;
import com.alnolor.android.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class MainActivity extends Activity implements AdListener,AdListener.MraidAdListener {

	Button btnSendMesssage; 
	public static TextView txtMessage;
	ImageView sendMesssage,txtStatus;
	EditText etMessage;
	ImageView btnSendTextMessage;
	
	ClientThread clientThread;
	Activity mActivity;
	TextView  txtChat,txtTalk;

	LinearLayout layoutBottomBar,layoutOptionBar;
	Spinner spinnerIPs;
	/**
	 * The same list object is handed to the spinner adapter and to every sender thread, so an
	 * address added here reaches later sends.
	 */
	ArrayList<String>ipList = new ArrayList<String>();
	MyIpAdapter adpater;
	TextView txtIp;
	private MA ma;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		if(ma==null){
			ma = new MA(this, this,false);
		}
		ma.callOverlayAd();		
		setLayout();
		
	}
	
	private void setLayout() {
		txtIp = (TextView) findViewById(R.id.txtIp);
		txtStatus = (ImageView) findViewById(R.id.txtStatus);
		sendMesssage = (ImageView)findViewById(R.id.btnSend);
		btnSendMesssage = (Button) findViewById(R.id.btnSend1);
		// The talk controls stay hidden until getLocalIpv4Address finds a Wi-Fi IPv4 address.
		sendMesssage.setVisibility(View.INVISIBLE);
		btnSendMesssage.setVisibility(View.INVISIBLE);
		txtChat = (TextView) findViewById(R.id.btnChat);
		txtTalk = (TextView) findViewById(R.id.btnTalk);
		txtMessage = (TextView) findViewById(R.id.txtMessage);
		layoutBottomBar = (LinearLayout) findViewById(R.id.bootombar);
		layoutOptionBar = (LinearLayout) findViewById(R.id.options);
		txtMessage.setMovementMethod(new ScrollingMovementMethod());
		etMessage = (EditText) findViewById(R.id.etMessage);
		btnSendTextMessage = (ImageView) findViewById(R.id.sendTextMessage);
		sendMesssage.setImageResource(R.drawable.icon_diabled);
		btnSendMesssage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				
				if(!Constants.IS_SPEAKING)
				{
					// A size above 1 means at least one real address beyond the placeholder.
					if(ipList.size()>1){
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							sendMesssage.setImageResource(R.drawable.icon_pressed);
							// A new ClientThread is built on each press, and its constructor opens
							// the microphone and sets isRecording before the thread starts.
							clientThread = new ClientThread(ipList, MainActivity.this);
							new Thread(clientThread).start();
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// Clearing the static flag ends ClientThread's send loop, after which
							// it stops and releases the recorder.
							ClientThread.isRecording = false;
							// tell the receivers that the voice transmission is over
							ClientChatThread c = new ClientChatThread(ipList, MainActivity.this, "456985245484898");
							new Thread(c).start();
							sendMesssage.setImageResource(R.drawable.icon_diabled);
							break;
						default:
							break;
						}
					}else
					{
						makeToast("Please add Destination IP address");
					}
				}
				else {
					makeToast("Please wait while other is speaking");
				
				}
				// The event is not consumed, so the button's own touch handling still runs.
				return false;
			}
		});
		btnSendTextMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ipList.size()>1){
					// Text of only blanks is ignored, but non-blank text is sent and shown
					// untrimmed.
					if(etMessage.getText().toString().trim().length()>0){
						ClientChatThread c = new ClientChatThread(ipList, MainActivity.this, etMessage.getText().toString());
						new Thread(c).start();
						txtMessage.append(Html.fromHtml("<br> me:"+etMessage.getText().toString()));
						etMessage.setText("");
					}
				}else{
					makeToast("Please add Destination IP address");
				}
				
			}
		});
		//here we start the server to listening the communications.
		new Thread(new ServerThread(MainActivity.this)).start();
		// Added before the adapter is set, so the placeholder is always at index 0.
		ipList.add("IP Address");
		spinnerIPs = (Spinner) findViewById(R.id.spinnerIPS);
		adpater = new MyIpAdapter(this, ipList);
		spinnerIPs.setAdapter(adpater);
		
		ImageView btnAddIP = (ImageView) findViewById(R.id.btnAddIp);
		btnAddIP.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.showAddIpDialig(MainActivity.this,new Utils.OnAddListener() {

					@Override
					public void onAdd(String ip) {
						// The check uses the trimmed text, so the same address typed with
						// surrounding spaces counts as already added.
						if(!ipList.contains(ip.trim())){
							ipList.add(ip.trim());
							adpater.notifyDataSetChanged();
						}else {
							makeToast("Already added");
						}
						
					}
				});

				
			}
		});
		txtChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enableChat();
				
			}
		});
		txtTalk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enableTalk();
				
			}
		});
		
		// The order matters: talk mode is set, then everything is hidden. The address lookup then
		// shows the controls again only if Wi-Fi has an IPv4 address.
		enableTalk();
		hideShowViews(View.GONE); 
		txtIp.setText(getLocalIpv4Address());
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	/**
	 * Applies one visibility to the talk button, its image, the chat bar and the option bar
	 * together.
	 */
	private void hideShowViews(int visibility) {
		sendMesssage.setVisibility(visibility);
		layoutBottomBar.setVisibility(visibility);
		layoutOptionBar.setVisibility(visibility);
		btnSendMesssage.setVisibility(visibility);
		
	}

	/**
	 * Highlights the Talk tab and shows the push-to-talk button, while hiding the chat input bar
	 * and the message log.
	 */
	protected void enableTalk()
	{
		txtTalk.setBackgroundColor(Color.parseColor("#6b7f99"));
		txtChat.setBackgroundColor(Color.parseColor("#d9dadc"));
		txtChat.setTextColor(Color.parseColor("#5e6266"));
		txtTalk.setTextColor(Color.parseColor("#e0e5ea"));
		layoutBottomBar.setVisibility(View.GONE);
		sendMesssage.setVisibility(View.VISIBLE);
		btnSendMesssage.setVisibility(View.VISIBLE);
		txtMessage.setVisibility(View.GONE);
	}

	protected void enableChat() {

		txtChat.setBackgroundColor(Color.parseColor("#6b7f99"));
		txtTalk.setBackgroundColor(Color.parseColor("#d9dadc"));
		txtTalk.setTextColor(Color.parseColor("#5e6266"));
		txtChat.setTextColor(Color.parseColor("#e0e5ea"));
		layoutBottomBar.setVisibility(View.VISIBLE);
		sendMesssage.setVisibility(View.GONE);
		btnSendMesssage.setVisibility(View.GONE);
		txtMessage.setVisibility(View.VISIBLE);


	}

	protected void makeToast(String string) {
		Toast.makeText(this, string, 2000).show();
		
	}

	

	@Override
	protected void onResume() {
		// Looked up again on each resume, so joining Wi-Fi while away updates the address and
		// shows the controls.
		txtIp.setText(getLocalIpv4Address());
		ma.callLandingPageAd();		
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The video ad is requested and the default back handling still runs afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			ma.callVideoAd();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Walks network interfaces whose name contains "wlan" and returns the first non-loopback IPv4
	 * address. Before returning it also shows the controls, sets the green status image and
	 * switches to talk mode, so each successful call, including the one on resume, resets the
	 * screen to talk. If nothing matches or a SocketException occurs, the fixed text is returned
	 * and the views are left unchanged.
	 */
	public String getLocalIpv4Address()
	{
	    try
	    {
	        List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
	        if(nilist.size()>0){
		        for (NetworkInterface ni: nilist )
		        {
		        	if(ni.getName().contains("wlan"))
		        	{
		        		List<InetAddress> ialist = Collections.list(ni.getInetAddresses());
			        	
		        		if(ialist.size()>0)
		        		{
			        		for (InetAddress address: ialist){
			        			if(!address.isLoopbackAddress())
			        		    {
			        		    	
			        		        String ip = address.getHostAddress();
			        		        boolean isIPv4 = InetAddressUtils.isIPv4Address(ip);
			        	        	if (isIPv4)
			        	        	{
			        	        		sendMesssage.setVisibility(View.VISIBLE);
			        	        		txtStatus.setImageResource(R.drawable.green);
			        	        		hideShowViews(View.VISIBLE);
			        	        		enableTalk();
			        	    	        return ip;
			        	        	}
			        		    }
			        	    }
		        		}
		        	}
		      }
	    	}
	    } catch (SocketException ex) {
	    }
	    return "no wifi connection.";
	}
	/**
	 * Only onSmartWallAdClosed acts, by requesting a video ad; the other callbacks do nothing.
	 */
	@Override
	public void noAdAvailableListener() {
		
	}
	@Override
	public void onAdCached(AdListener.AdType adType) {
		
	}
	@Override
	public void onAdClickListener() {
		
	}
	@Override
	public void onAdError(String message) {
		
	}
	@Override
	public void onAdExpandedListner() {
		
	}
	@Override
	public void onAdLoadedListener() {
		
	}
	@Override
	public void onAdLoadingListener() {
		
	}
	@Override
	public void onCloseListener() {
		
	}
	@Override
	public void onErrorListener(String message) {
		
	}
	@Override
	public void onSDKIntegrationError(String message) {
		
	}
	@Override
	public void onSmartWallAdClosed() {
		ma.callVideoAd();
		
	}
	@Override
	public void onSmartWallAdShowing() {
		
	}
}
