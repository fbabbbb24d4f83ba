package com.valleto.utils;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validations package
 * 
 * 
 * */
public class Validations {

	/** Fixed Email Pattern to check */
	public static boolean isValidEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]"
				+ "{2,})$";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/** 
	 * This function checks the validity of the email.
	 * @param edEmail, the specific EditText to check.
	 * @return true if the Email Pattern is correct
	 * */
	public static boolean isEmailValid(EditText edEmail) {
		// Uses the platform Patterns.EMAIL_ADDRESS, not the regex in isValidEmail, so the two
		// checks can disagree. On failure the error is shown and the box takes focus.
		boolean bIsValidEmail = false;
		if (edEmail != null) {
			if (!Patterns.EMAIL_ADDRESS.matcher(edEmail.getText().toString())
					.matches()) {
				edEmail.setError("Please enter valid email Id");
				edEmail.requestFocus();
			} else {
				edEmail.setError(null);
				bIsValidEmail = true;
			}
		}
		return bIsValidEmail;
	}

	/**
	 * This Function will return false if the trimmed string length is 0 and
	 * shows the error on EditText.
	 * 
	 * @param editBox
	 *            the specific EditText to check.
	 * @param strMessage
	 *            the particular hint of this editText.
	 * */
	public static boolean isNotEmpty(EditText editBox, String strMessage) {
		boolean bIsNotEmpty = true;
		// Whitespace-only input counts as empty here.
		if (editBox.getText().toString().trim().length() < 1) {
			// strMessage must not be null; an empty one falls back to the generic message.
			if (!strMessage.isEmpty())
				editBox.setError("Please enter " + strMessage);
			else
				editBox.setError("This field can not be empty");
			editBox.requestFocus();
			bIsNotEmpty = false;
		} else {
			editBox.setError(null);
		}
		return bIsNotEmpty;
	}
	

	/**
	 * This Function will return false if the string length is 0 and shows
	 * the error on EditText.
	 * 
	 * @param editBox
	 *            the specific EditText to check.
	 * @param strMessage
	 *            the particular hint of this editText.
	 * */
	public static boolean isNotEmptyEmail(EditText editBox, String strMessage) {
		boolean bIsNotEmpty = true;
		// Unlike isNotEmpty, there is no trim, so a field of only spaces passes.
		if (editBox.getText().toString().length() < 1) {
			if (!strMessage.isEmpty())
				editBox.setError("Please enter " + strMessage);
			else
				editBox.setError("This field can not be empty");
			editBox.requestFocus();
			bIsNotEmpty = false;
		} else {
			editBox.setError(null);
		}
		return bIsNotEmpty;
	}
	

	/**
	 * This Function will check whether the strings of two editBoxes are same
	 * and shows the error on one specific EditText.
	 * 
	 * @param editBox1
	 *            the first EditText to check.
	 * @param editBox2
	 *            the second EditText to check.
	 * */
	public static boolean isPasswordSame(EditText editBox1, EditText editBox2) {
		boolean bPasswordSame = false;
		// Exact, case-sensitive comparison. A match clears the error on editBox1, but a mismatch
		// shows it on editBox2.
		if (editBox2.getText().toString().equals(editBox1.getText().toString())) {
			editBox1.setError(null);
			bPasswordSame = true;
		} else {
			editBox2.setError(" Password and Confirm Password does not match");
			editBox2.requestFocus();
		}
		return bPasswordSame;
	}

	/**
	 * This Function will check whether the string length is less then minimum
	 * length and more then maximum length and shows the error on one specific
	 * EditText.
	 * 
	 * @param editBox
	 *            the EditText to check.
	 * @param MinimumLength
	 *            minimum length of the string, a 0 can be used for it's
	 *            rejection
	 * @param MaximumLength
	 *            maximum length of the string, a 0 can be used for it's
	 *            rejection
	 * 
	 * */
	public static boolean isLengthValid(EditText editBox, int MinimumLength,
			int MaximumLength) {
		boolean bIsValid = false;
		// A limit of 0 switches that side off. Example: min 6, max 0 rejects "abc" but accepts 40
		// characters. The minimum is checked first, so only one error is shown.
		if (editBox.getText().toString().length() < MinimumLength
				&& MinimumLength != 0) {
			editBox.setError("This field must have " + MinimumLength
					+ " characters");
			editBox.requestFocus();
		} else if (editBox.getText().toString().length() > MaximumLength
				&& MaximumLength != 0) {
			editBox.setError("This field can not have more than " + MaximumLength
					+ " characters");
			editBox.requestFocus();
		} else {
			editBox.setError(null);
			bIsValid = true;
		}
		return bIsValid;
	}
}
