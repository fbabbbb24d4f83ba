package com.valleto.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * This class produces a fixed Progress Dailog, it's title and message cannot be
 * changed.
 * */
public class ProgressDailog extends ProgressDialog {

	public ProgressDailog(Context context) {
		super(context);

	}

	@Override
	public void setTitle(CharSequence title) {
		// The argument is ignored; every title becomes this fixed text.
		super.setTitle("Dunc Dice");
	}

	@Override
	public void setMessage(CharSequence message) {
		// The message is likewise always replaced by the fixed text.
		super.setMessage("Please Wait.");
	}
}
