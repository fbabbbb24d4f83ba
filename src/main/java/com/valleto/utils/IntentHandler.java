package com.valleto.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class IntentHandler {
	final static String VIDEO = "video/*";

	/**
	 * startActivity throws ActivityNotFoundException when no installed app can view the URL.
	 */
	public static void browseURL(Activity storeView, String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		storeView.startActivity(browserIntent);
	}
	public static void selectVideo(Activity storeView,int requestCode){
		Intent intent = new Intent();
		intent.setType(VIDEO);
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The chosen video comes back to storeView's onActivityResult with this requestCode.
		storeView.startActivityForResult(Intent.createChooser(intent,"Select..."),requestCode);
	}
	/**
	 * Handles screen switch with parameter
	 * 
	 * @param _destroy
	 *            true if you want to yield your previous resources.
	 * 
	 * */
	public static <T> void switchScreen(Activity storeView, Class<T> _class,
			boolean _destroy, Bundle bundle) {
		// The next screen is started before this one finishes, so there is never a moment with no
		// screen queued.
		storeView.startActivity(new Intent(storeView, _class).putExtras(bundle));
		if (_destroy)
			storeView.finish();
	}

	/**
	 * Handles screen switch without parameter
	 * 
	 * @param _destroy
	 *            true if you want to yield your previous resources.
	 * */
	public static <T> void switchScreen(Activity storeView, Class<T> _class,
			boolean _destroy) {
		storeView.startActivity(new Intent(storeView, _class));
		if (_destroy)
			storeView.finish();
	}

}
