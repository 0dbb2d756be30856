/*
 * Sends every SDK message to logcat at info level under one tag.
 */
package com.solvemex.gamesdk.util;

import android.util.Log;

/**
 * The SDK's log line.
 */
public class Print {
	public static final String TAG = "P7725SDK";

	public static void out(String msg) {
		Log.i(TAG, msg);
	}
}
