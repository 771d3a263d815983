package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of API requests; used on the UI thread only. Showing it again only
 * changes its text.
 */
public class LoadingProgressDialog {
	private static final LoadingProgressDialog instance = new LoadingProgressDialog();
	private ProgressDialog dialog;
	private Activity owner;

	private LoadingProgressDialog() {
	}

	public static LoadingProgressDialog getInstance() {
		return instance;
	}

	public void showProgressDialog(Activity activity, String title) {
		// A finishing activity cannot show a window, so the request is dropped.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing() && owner == activity) {
			dialog.setMessage(title);
			return;
		}
		// A dialog owned by another activity, or one no longer showing, is closed and replaced.
		disProgressDialog();
		owner = activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage(title);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void disProgressDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				JyLog.w(e.getMessage(), e);
			}
		}
		dialog = null;
		owner = null;
	}
}
