package com.sydatec.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Streams microphone audio as UDP datagrams on port 8088 to every listed address while isRecording
 * is set and nobody else is speaking.
 */
public class ClientThread implements Runnable 
{
	
	/**
	 * Allocated in initAudioRecorder with buffersize bytes.
	 */
	byte[] buffer = null;//here the buffer data of audio is stored
	
	
	/**
	 * Static and shared with the talk button. Clearing it ends the loop in run after the current
	 * pass.
	 */
	public static boolean isRecording;
	public static boolean connected ;
	ArrayList<String> ip; //destination IP addresses; index 0 is a placeholder entry
	Activity act;
	private AudioManager audioManager;
	private AudioRecord audioRecord;

	int buffersize = 0; //bytes total buffer size

	public ClientThread(ArrayList<String> serverIPAddress, Activity act) 
	{
		this.ip  = serverIPAddress;
		
		this.act = act;
		// The recorder is created and started here on the constructing thread, before run begins.
		initAudioRecorder();
	}

	@Override
	public void run() {
		//raise the thread priority for audio capture
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		try {
				//here is the connection code goes.

			Log.d("ClientActivity", "C: " + "Connecting..." + ip.get(0));
			DatagramSocket dSocket = new DatagramSocket();
			
			
			connected  = true;
			try {
					
				// Also stops as soon as IS_SPEAKING becomes true.
				while(isRecording && !Constants.IS_SPEAKING) {
					
					 try {
						
						 // The whole buffer is sent even when read returns fewer bytes. 4096 bytes
						 // of 16-bit mono at 44100 Hz is 2048 samples, about 46 ms of audio.
						 audioRecord.read(buffer, 0, buffersize); //read the audio data received from MIC to a buffer
						 // Index 0 is the placeholder, so sending starts at 1.
						 for(int i=1;i<ip.size();i++){
							DatagramPacket dp = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(ip.get(i)), 8088);
							dSocket.send(dp);
							Log.d("ClientActivity", "C:...sending"+dp.getLength()+" to "+ip.get(i));
						 }
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
				}
			} catch (Exception e) {
				Log.d("ClientActivity", "C:..." + e.toString());
			}
			// The microphone is released here so the next press can open a new recorder. If the
			// recorder was never built or started, stop throws and connected is set false.
			dSocket.close();
			try {
				audioRecord.stop();
			} finally {
				audioRecord.release();
			}
			audioManager = null;
			audioRecord = null;
		} catch (Exception e) {
			Log.d("ClientActivity", "C:jgg..." + e.toString());
			connected  = false;
		}
	}

	private void initAudioRecorder() {
		

		audioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
		
		// 4096 bytes serves as both the recorder buffer size and the read size. The AudioRecord
		// constructor throws IllegalArgumentException for settings the device rejects.
		try {
			buffersize = ServerThread.FRAME_SIZE;
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,44100 ,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, buffersize);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			return;
		}
		
		try {
			buffer = new byte[buffersize];
			audioRecord.startRecording(); // this will make the application start receiving the audio from MIC
			// Set only after startRecording succeeds.
			isRecording = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

}
