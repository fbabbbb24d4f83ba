/*
 * Stand-in for the ad SDK's listener (an outside ad service, not rebuilt here): only the
 * callbacks that the app's screens implement.
 */
package com.eopp.xnhv206475;

public interface AdListener {

	enum AdType {
	}

	void noAdAvailableListener();

	void onAdCached(AdType adType);

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();

	interface MraidAdListener {

		void onAdClickListener();

		void onAdExpandedListner();

		void onAdLoadedListener();

		void onAdLoadingListener();

		void onCloseListener();

		void onErrorListener(String message);
	}
}
