/*
 * Tests the main screen end to end: tab switching, the destination list, the refusal to send with
 * no destination, and chat and push-to-talk round trips. These trips leave through UDP and return
 * through the app's own receiver on port 8088. Replies come in on a background thread and are
 * posted to the paused main looper, so await polls a condition while it runs queued main-thread
 * tasks. IS_SPEAKING and isRecording are static, so setUp and stopMicrophone reset them around
 * each test.
 */
package com.sydatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnolor.android.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/** The main screen; 127.0.0.1 as the destination makes the app's own receiver answer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		Constants.IS_SPEAKING = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stopMicrophone() {
		ClientThread.isRecording = false;
	}

	@Test
	public void tabsSwitchBetweenTalkAndChat() {
		activity.findViewById(R.id.btnChat).performClick();
		assertMode(R.id.btnChat, R.id.btnTalk, View.VISIBLE, View.GONE);
		activity.findViewById(R.id.btnTalk).performClick();
		assertMode(R.id.btnTalk, R.id.btnChat, View.GONE, View.VISIBLE);
	}

	/**
	 * chatViews is the visibility expected for the bottom bar and the message list, and talkButton
	 * is the one for the push-to-talk button. The active tab must have the darker color and the
	 * other tab the lighter one.
	 */
	private void assertMode(int activeTab, int otherTab, int chatViews, int talkButton) {
		assertEquals(chatViews, activity.findViewById(R.id.bootombar).getVisibility());
		assertEquals(chatViews, activity.findViewById(R.id.txtMessage).getVisibility());
		assertEquals(talkButton, activity.findViewById(R.id.btnSend1).getVisibility());
		assertEquals(Color.parseColor("#6b7f99"), background(activeTab));
		assertEquals(Color.parseColor("#d9dadc"), background(otherTab));
	}

	@Test
	public void addedAddressesJoinTheSpinnerOnce() {
		// The spaces around the first address check that input is trimmed, since the row reads
		// exactly 127.0.0.1. The first row is the fixed placeholder.
		addDestination(" 127.0.0.1 ");
		addDestination("127.0.0.2");
		assertEquals(Arrays.asList("IP Address", "127.0.0.1", "127.0.0.2"), spinnerRows());

		// A repeated address is refused with a toast, and a cancelled dialog adds nothing, so the
		// list stays at three rows.
		addDestination("127.0.0.1");
		assertEquals("Already added", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.btnAddIp).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(3, spinnerRows().size());
	}

	@Test
	public void nothingIsSentWithoutADestination() {
		activity.findViewById(R.id.sendTextMessage).performClick();
		assertEquals("Please add Destination IP address", ShadowToast.getTextOfLatestToast());
		// Clearing the toast record means the second check proves the touch raised its own toast.
		ShadowToast.reset();
		touch(MotionEvent.ACTION_DOWN);
		assertEquals("Please add Destination IP address", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chatComesBackWithItsSender() throws Exception {
		addDestination("127.0.0.1");
		EditText etMessage = activity.findViewById(R.id.etMessage);
		TextView txtMessage = activity.findViewById(R.id.txtMessage);
		// Text of only spaces is not sent or echoed, and the box keeps it. A real message is
		// echoed at once as "me:", the box is cleared, and the loopback copy shows up later under
		// 127.0.0.1.
		etMessage.setText("   ");
		activity.findViewById(R.id.sendTextMessage).performClick();
		assertEquals("", txtMessage.getText().toString());
		assertEquals("   ", etMessage.getText().toString());

		etMessage.setText("hello");
		activity.findViewById(R.id.sendTextMessage).performClick();
		assertTrue(txtMessage.getText().toString().contains("me:hello"));
		assertEquals("", etMessage.getText().toString());
		await(5000, () -> txtMessage.getText().toString().contains("127.0.0.1:hello"));
	}

	@Test
	public void pushToTalkStreamsVoiceUntilOver() throws Exception {
		addDestination("127.0.0.1");
		// the microphone gives frames that begin with 't', which must never show as chat
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
				Arrays.fill(data, offset, offset + size, (byte) 't');
				return size;
			}
		});
		List<byte[]> played = new CopyOnWriteArrayList<>();
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.add(bytes));

		touch(MotionEvent.ACTION_DOWN);
		await(5000, () -> Constants.IS_SPEAKING && !played.isEmpty());
		byte[] frame = new byte[4096];
		Arrays.fill(frame, (byte) 't');
		assertTrue(Arrays.equals(frame, played.get(0)));
		// A second press while the flag is up is refused with a toast.
		touch(MotionEvent.ACTION_DOWN);
		assertEquals("Please wait while other is speaking", ShadowToast.getTextOfLatestToast());

		// the other phone: "over", then its last frame after it
		send("over".getBytes());
		// The short 500 ms wait shows that "over" clears the flag at once, not through the
		// one-second silence timeout. The late frame must then raise the flag again and let it
		// fall through silence.
		await(500, () -> !Constants.IS_SPEAKING);
		send(frame);
		await(5000, () -> Constants.IS_SPEAKING);
		await(5000, () -> !Constants.IS_SPEAKING);
		// Releasing the button ends recording, and none of the 't'-filled frames may show as chat.
		touch(MotionEvent.ACTION_UP);
		assertFalse(ClientThread.isRecording);
		assertEquals("", ((TextView) activity.findViewById(R.id.txtMessage)).getText().toString());
	}

	@Test
	@Config(shadows = RejectingAudioRecord.class)
	public void pushToTalkSurvivesARejectedRecorder() {
		addDestination("127.0.0.1");
		// When the recorder's constructor throws, pressing must leave isRecording false, and
		// releasing must not throw.
		touch(MotionEvent.ACTION_DOWN);
		assertFalse(ClientThread.isRecording);
		touch(MotionEvent.ACTION_UP);
	}

	/** A device that rejects the recorder's settings. */
	@Implements(AudioRecord.class)
	public static class RejectingAudioRecord {
		@Implementation
		protected void __constructor__(int source, int rate, int channels, int format, int size) {
			throw new IllegalArgumentException("rejected");
		}
	}

	private int background(int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	private void addDestination(String ip) {
		activity.findViewById(R.id.btnAddIp).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(ip);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any tasks the button queued on the paused main looper before the caller reads the
		// spinner.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> spinnerRows() {
		Spinner spinner = activity.findViewById(R.id.spinnerIPS);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			rows.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
		}
		return rows;
	}

	private void touch(int action) {
		// Press and release are sent as separate raw touch events, with time and position left at
		// zero.
		activity.findViewById(R.id.btnSend1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static void send(byte[] data) throws Exception {
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 8088));
		}
	}

	private static void await(long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// With 5000 ms, the assertion fails once five seconds pass and the condition is still
		// false. Each pass either runs one queued main-thread task, which is how posted chat lines
		// reach the TextView, or sleeps 10 ms when nothing is queued.
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}
}
