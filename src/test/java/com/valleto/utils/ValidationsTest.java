/*
 * Checks each Validations rule on an EditText made with the application context. It reads the
 * error a failing rule sets on the box and confirms that valid input returns true.
 */
package com.valleto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pass and fail path of each rule. */
@RunWith(RobolectricTestRunner.class)
public class ValidationsTest {

	private static EditText box(String text) {
		EditText box = new EditText(RuntimeEnvironment.getApplication());
		box.setText(text);
		return box;
	}

	private static String error(EditText box) {
		// getError is null when no error is set, so this returns either null or a plain string to
		// compare.
		return box.getError() == null ? null : box.getError().toString();
	}

	@Test
	public void emailPatterns() {
		assertTrue(Validations.isValidEmail("first.last@mail.example.org"));
		// A one-letter top-level domain is rejected.
		assertFalse(Validations.isValidEmail("first@mail.c"));
		assertFalse(Validations.isValidEmail("no-at-sign.org"));

		assertTrue(Validations.isEmailValid(box("user@example.com")));
		EditText bad = box("user@");
		assertFalse(Validations.isEmailValid(bad));
		assertEquals("Please enter valid email Id", error(bad));
	}

	@Test
	public void emptyFields() {
		EditText blank = box("   ");
		assertFalse(Validations.isNotEmpty(blank, "Name"));
		assertEquals("Please enter Name", error(blank));
		// An empty field name falls back to a generic message.
		assertFalse(Validations.isNotEmpty(blank, ""));
		assertEquals("This field can not be empty", error(blank));
		assertTrue(Validations.isNotEmpty(box("Ann"), "Name"));

		// Unlike isNotEmpty, this rule accepts text of only spaces and rejects only an empty
		// string.
		assertTrue(Validations.isNotEmptyEmail(blank, "Email"));
		EditText empty = box("");
		assertFalse(Validations.isNotEmptyEmail(empty, "Email"));
		assertEquals("Please enter Email", error(empty));
	}

	@Test
	public void passwordsAndLengths() {
		EditText first = box("Secret1");
		EditText second = box("secret1");
		assertFalse(Validations.isPasswordSame(first, second));
		// The comparison is case sensitive, and the error is set on the confirm box.
		assertEquals(" Password and Confirm Password does not match", error(second));
		second.setText("Secret1");
		assertTrue(Validations.isPasswordSame(first, second));

		EditText shortText = box("abc");
		assertFalse(Validations.isLengthValid(shortText, 6, 0));
		assertEquals("This field must have 6 characters", error(shortText));
		// A maximum of zero turns off the upper bound, so 40 characters pass a minimum of 6. Zero
		// for both bounds turns off the check, and a pass clears the earlier error.
		assertTrue(Validations.isLengthValid(box("a".repeat(40)), 6, 0));
		EditText longText = box("abcdefgh");
		assertFalse(Validations.isLengthValid(longText, 0, 5));
		assertEquals("This field can not have more than 5 characters", error(longText));
		assertTrue(Validations.isLengthValid(longText, 0, 0));
		assertNull(error(longText));
	}
}
