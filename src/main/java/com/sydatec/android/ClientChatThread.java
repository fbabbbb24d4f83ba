/*
 * Sends one text message as a UDP datagram on port 8088 to each address in the shared list after
 * index 0, on its own thread. A fixed marker string is sent as "over" to end a voice transmission,
 * and any other text gets a "t" prefix. Nothing is sent while Constants.IS_SPEAKING is true.
 */
package com.sydatec.android;

import android.app.Activity;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class ClientChatThread implements Runnable 
{

	
	public static boolean connected ;
	ArrayList<String> ip; //destination IP addresses; index 0 is a placeholder entry
	Activity act;
	int buffersize = 0; //bytes total buffer size
	String msg;
	
	public ClientChatThread(ArrayList<String> serverIPAddress, Activity act,String message)
	{
		this.ip  = serverIPAddress;
		this.act = act;
		msg = message;
	}

	@Override
	public void run() {
		try {
				//here is the connection code goes.
 			
			Log.d("ClientActivity", "C: " + "Connecting..." + ip.get(0));
			DatagramSocket dSocket = new DatagramSocket();
			
			
			// Set before any send and reset only in the outer catch, so it stays true even when
			// every send fails.
			connected  = true;
			try {
					
				if(!Constants.IS_SPEAKING) 
				{
					 try {
						// the marker value ends a voice transmission
						if(msg.equals("456985245484898")) {
							msg = "over";
						}
						else {
							// For example "hello" goes out as "thello".
							msg = "t"+msg;
						}
						 // One byte array is built once and reused for every destination.
						 byte[] buffer = msg.getBytes(); 
						 for(int i=1;i<ip.size();i++)
						 {
							DatagramPacket dp = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(ip.get(i)), 8088);
							dSocket.send(dp);
							Log.d("ClientActivity", "C:...sending"+dp.getLength()+" to "+ip.get(i));
						 }
					} catch (Exception e1) 
					{
						e1.printStackTrace();
					}
					
				}
			} catch (Exception e) 
			{
				Log.d("ClientActivity", "C:..." + e.toString());
			}
			dSocket.close();
		
		} catch (Exception e) 
		{
			// Reached only when the socket cannot be opened, since the inner catches absorb send
			// and lookup errors.
			Log.d("ClientActivity", "C:jgg..." + e.toString());
			connected  = false;
		}
	}
}
