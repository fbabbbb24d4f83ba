/*
 * Holds one shared flag; while it is true, no voice or text is sent.
 */
package com.sydatec.android;

public class Constants {
public static boolean IS_SPEAKING = false;
}
