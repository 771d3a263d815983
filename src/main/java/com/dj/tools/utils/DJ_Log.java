/*
 * Logs under the tag DJ_SDK, and String.valueOf turns a null message into "null".
 */
package com.dj.tools.utils;

import android.util.Log;

public class DJ_Log {
	private static final String TAG = "DJ_SDK";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
