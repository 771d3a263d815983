package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading dialog of the network worker. Both calls may come from any thread; the dialog is
 * always handled on the main thread, and only an Activity context can show it.
 */
public class DialogUtil {
	private static final DialogUtil instance = new DialogUtil();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog dialog;
	private Activity owner;

	private DialogUtil() {
	}

	public static DialogUtil getInstance() {
		return instance;
	}

	public void showLoadingDialog(final Context context, final String msg) {
		if (!(context instanceof Activity)) {
			JyLog.w("DialogUtil showLoadingDialog needs an Activity context");
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Activity activity = (Activity) context;
				if (activity.isFinishing()) {
					return;
				}
				if (dialog != null && dialog.isShowing() && owner == activity) {
					dialog.setMessage(msg);
					return;
				}
				dismiss();
				owner = activity;
				dialog = new ProgressDialog(activity);
				dialog.setMessage(msg);
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}

	public void dismissLoadingDialog() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	private void dismiss() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				JyLog.w(e.getMessage(), e);
			}
			dialog = null;
		}
		owner = null;
	}
}
