package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading dialog of the network worker. Both calls may come from any thread; they are passed to
 * the one LoadingProgressDialog on the main thread, and only an Activity context can show it.
 */
public class DialogUtil {
	private static final DialogUtil instance = new DialogUtil();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private DialogUtil() {
	}

	public static DialogUtil getInstance() {
		return instance;
	}

	public void showLoadingDialog(final Context context, final String msg) {
		// This is checked on the caller's thread, so a non-Activity context is logged and nothing
		// is posted.
		if (!(context instanceof Activity)) {
			JyLog.w("DialogUtil showLoadingDialog needs an Activity context");
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				LoadingProgressDialog.getInstance().showProgressDialog((Activity) context, msg);
			}
		});
	}

	public void dismissLoadingDialog() {
		// This is posted even when nothing is showing, and the dismiss then does nothing. Posts
		// run in order, so a show followed by a dismiss from one thread ends dismissed.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				LoadingProgressDialog.getInstance().disProgressDialog();
			}
		});
	}
}
