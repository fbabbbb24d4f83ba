/*
 * Runs an endless receive loop on its own thread and sorts each UDP datagram by size and content.
 * Exact-size frames go to an AudioTrack that is built on first use. "over" clears the shared
 * Constants.IS_SPEAKING flag. Text starting with "t" is posted to the UI thread for
 * MainActivity.txtMessage. The socket's receive timeout also works as a silence clock, so the flag
 * drops after a quiet second even when no packet arrives.
 */
package com.sydatec.android;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.Html;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

/**
 * Receives on UDP port 8088 what ClientThread and ClientChatThread send: 4096-byte voice frames
 * (16-bit mono PCM at 44100 Hz) are played, "t" + text is shown as chat and "over" ends the
 * other party's turn.
 */
public class ServerThread implements Runnable
{
	static final int FRAME_SIZE = 4096;
	/**
	 * The talker's last frame can arrive after its "over", so the mark also ends once no voice
	 * has arrived for this long.
	 */
	static final int SILENCE_MS = 1000;

	Activity act;
	private AudioTrack audioTrack;

	public ServerThread(Activity act)
	{
		this.act = act;
	}

	@Override
	public void run() {
		DatagramSocket dSocket;
		try {
			dSocket = new DatagramSocket(8088);
			dSocket.setSoTimeout(SILENCE_MS);
		} catch (Exception e) {
			Log.d("ServerActivity", "S:..." + e.toString());
			return;
		}
		// One buffer is reused for every packet, and 65535 covers any UDP payload, so a long text
		// message is never cut short.
		byte[] buffer = new byte[65535];
		// Starting at 0 makes the silence check true from the first pass, so every non-voice pass
		// clears the flag until voice arrives.
		long lastVoice = 0;
		while (true) {
			try {
				DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
				try {
					dSocket.receive(dp);
				} catch (SocketTimeoutException timeout) {
					// A timeout is not an error here: dp becomes null, and the pass falls through
					// to the silence check alone.
					dp = null;
				}
				if (dp != null && dp.getLength() == FRAME_SIZE) {
					// Voice is told apart by its size, since a frame may begin with any byte.
					Constants.IS_SPEAKING = true;
					lastVoice = System.currentTimeMillis();
					play(dp.getData(), dp.getLength());
				} else if (dp != null) {
					String msg = new String(dp.getData(), 0, dp.getLength());
					if (msg.equals("over")) {
						Constants.IS_SPEAKING = false;
					} else if (msg.startsWith("t")) {
						showMessage(dp.getAddress().getHostAddress(), msg.substring(1));
					}
				}
				// Example: the last frame comes at t=5000 ms and the timeout returns at about
				// 6000, so 1000 >= SILENCE_MS clears the flag. A frame that comes late, after
				// "over", sets the flag again for about a second.
				if (System.currentTimeMillis() - lastVoice >= SILENCE_MS) {
					Constants.IS_SPEAKING = false;
				}
			} catch (Exception e) {
				Log.d("ServerActivity", "S:..." + e.toString());
			}
		}
	}

	private void play(byte[] data, int length) {
		// The buffer holds at least one whole frame even when the platform minimum is smaller. The
		// track then stays playing for the life of the thread.
		if (audioTrack == null) {
			int size = Math.max(FRAME_SIZE, AudioTrack.getMinBufferSize(44100,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT));
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, size,
					AudioTrack.MODE_STREAM);
			audioTrack.play();
		}
		audioTrack.write(data, 0, length);
	}

	private void showMessage(final String sender, final String text) {
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// This runs on the UI thread because the receive loop must not touch views. The
				// leading <br> starts each message on a new line.
				MainActivity.txtMessage.append(Html.fromHtml("<br> " + sender + ":" + text));
			}
		});
	}
}
