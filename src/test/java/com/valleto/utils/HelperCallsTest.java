/*
 * Calls the IntentHandler, ClubUtils and ProgressDailog helpers directly and checks, through
 * Robolectric shadows, what they hand to the system. That covers the intents they start and the
 * extras on them, alarm scheduling and replacement, and the texts a shown dialog ends up with.
 */
package com.valleto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydatec.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProgressDialog;

/** IntentHandler, ClubUtils and ProgressDailog as a screen calls them. */
@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {

	@Test
	public void intentHandlerStartsWhatItNames() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity shadow = shadowOf(caller);
		Bundle extras = new Bundle();
		extras.putString("ip", "peer");

		// With false, the caller stays open and the bundle's extras travel with the intent. The
		// later call with true must finish the caller.
		IntentHandler.switchScreen(caller, MainActivity.class, false, extras);
		Intent started = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("peer", started.getStringExtra("ip"));
		assertFalse(caller.isFinishing());

		IntentHandler.browseURL(caller, "http://localhost/page");
		started = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://localhost/page", started.getDataString());

		IntentHandler.selectVideo(caller, 42);
		// Picking a video goes through a chooser started for a result. The request code is kept,
		// and the wrapped intent asks for any video type.
		ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
		assertEquals(42, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("video/*", pick.getType());

		IntentHandler.switchScreen(caller, MainActivity.class, true);
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(caller.isFinishing());
	}

	@Test
	public void notificationAlarmIsSetAndCancelled() {
		Context context = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Bundle extras = new Bundle();

		// Cancelling when nothing is scheduled must not fail, and it leaves no alarm.
		ClubUtils.cancelNotificationAlarm(context, MainActivity.class, 7, extras);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

		// Scheduling with id 7 gives one RTC alarm at exactly the given wall-clock millis, and its
		// pending intent targets the given screen class.
		ClubUtils.setNotificationAlarm(context, MainActivity.class, 7, 1234567L, extras);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(1234567L, alarm.getTriggerAtMs());
		assertEquals(MainActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// scheduling again with other extras replaces them too
		Bundle newer = new Bundle();
		newer.putString("ip", "peer");
		// The next scheduled alarm now carries the newer extra, so a repeat call with the same id
		// updates the pending intent's extras.
		ClubUtils.setNotificationAlarm(context, MainActivity.class, 7, 1234567L, newer);
		alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals("peer", shadowOf(alarm.operation).getSavedIntent().getStringExtra("ip"));

		// Cancelling with the first, empty extras still removes the alarm that carries the newer
		// extra, so extras play no part in finding it.
		ClubUtils.cancelNotificationAlarm(context, MainActivity.class, 7, extras);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void progressDialogKeepsItsFixedTexts() {
		ProgressDailog dialog = new ProgressDailog(Robolectric.buildActivity(Activity.class).setup().get());
		// By the time the dialog shows, its fixed title and message have replaced the ones the
		// caller set before show.
		dialog.setTitle("Other title");
		dialog.setMessage("Other message");
		dialog.show();
		ShadowProgressDialog shadow = shadowOf(dialog);
		assertEquals("Dunc Dice", shadow.getTitle().toString());
		assertEquals("Please Wait.", shadow.getMessage().toString());
	}
}
