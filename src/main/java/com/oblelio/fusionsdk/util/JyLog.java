package com.oblelio.fusionsdk.util;

import android.util.Log;

/**
 * SDK logging under the tag "JyLog". A null message is logged as "null".
 */
public class JyLog {
	private static final String TAG = "JyLog";

	public static void i(String msg) {
		// String.valueOf turns a null message into "null", so android.util.Log never gets a null.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void w(String msg, Throwable tr) {
		Log.w(TAG, String.valueOf(msg), tr);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
