/*
 * Shows a splash layout, then opens MainActivity after three seconds and finishes itself. An app
 * wall is requested from the ad object as the activity is created, and all its ad callbacks are
 * empty.
 */
package com.sydatec.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.eopp.xnhv206475.AdListener;
import com.eopp.xnhv206475.MA;
import com.valleto.utils.IntentHandler;
import com.alnolor.android.R;

public class SplashScreen extends Activity implements AdListener {
	private MA ma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ma == null) {
			ma = new MA(this, this,false);
		}
		ma.callAppWall();
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash);

		final Handler handler = new Handler();
		// The delay is 3 × 1000 = 3000 milliseconds.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() 
			{
				// If the activity was closed during the delay, for example by the back key,
				// MainActivity is not opened.
				if (!isFinishing())
					IntentHandler.switchScreen(SplashScreen.this, MainActivity.class, true);
			}
		}, 3 * 1000);
	}
	@Override
	public void noAdAvailableListener() {
		
	}
	@Override
	public void onAdCached(AdListener.AdType adType) {
		
	}
	@Override
	public void onAdError(String message) {
		
	}
	@Override
	public void onSDKIntegrationError(String message) {
		
	}
	@Override
	public void onSmartWallAdClosed() {
		
	}
	@Override
	public void onSmartWallAdShowing() {
		
	}
}
