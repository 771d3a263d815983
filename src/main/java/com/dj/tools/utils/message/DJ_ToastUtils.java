/*
 * Shows short toasts from any thread, posting to the main looper when the caller is not on it.
 */
package com.dj.tools.utils.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DJ_ToastUtils {

	/** 在主线程显示 Toast（从其他线程调用时转到主线程） */
	public static void show(Context context, final String msg) {
		// Uses the application context so the toast does not keep the passed activity referenced.
		final Context appContext = context.getApplicationContext();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
