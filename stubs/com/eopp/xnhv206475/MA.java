/*
 * Stand-in for the ad SDK (an outside ad service, not rebuilt here): every call shows and loads
 * nothing and tells the listener that no ad is available.
 */
package com.eopp.xnhv206475;

import android.app.Activity;

public class MA {
	private final AdListener listener;

	public MA(Activity activity, AdListener listener, boolean caching) {
		this.listener = listener;
	}

	public void callOverlayAd() {
		listener.noAdAvailableListener();
	}

	public void callLandingPageAd() {
		listener.noAdAvailableListener();
	}

	public void callVideoAd() {
		listener.noAdAvailableListener();
	}

	public void callAppWall() {
		listener.noAdAvailableListener();
	}
}
