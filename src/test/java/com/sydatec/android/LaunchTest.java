/*
 * Runs the app under Robolectric on a paused main looper, from the splash screen to the main
 * screen. It checks the splash timing, the main screen's first state with no network, and that
 * Back closes the main screen.
 */
package com.sydatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnolor.android.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does: the splash, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensMainScreenAfterThreeSeconds() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Moving the looper 2900 ms and then 100 ms more holds the splash delay between 2.9 and 3
		// seconds. Nothing may start before that, and the main screen must have started by 3000
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The main screen is built from the same Intent the splash sent, so whatever that Intent
		// carries is part of the check.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("no wifi connection.", ((TextView) main.findViewById(R.id.txtIp)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.options).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.btnSend1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.bootombar).getVisibility());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
