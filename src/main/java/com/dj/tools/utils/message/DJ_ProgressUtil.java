/*
 * Shows and hides ProgressDialog instances, and showByString returns the dialog so it can be
 * passed to dismiss later.
 */
package com.dj.tools.utils.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dj.tools.utils.DJ_Log;

public class DJ_ProgressUtil {

	/** 显示可取消的进度框，取消时调用 cancelListener */
	public static ProgressDialog showByString(Context context, String msg,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// The back key cancels the dialog and fires the listener, but taps outside it do not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	/** 可传 null 或已关闭的进度框 */
	public static void dismiss(ProgressDialog dialog) {
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		// Any exception from dismiss is logged rather than thrown.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			DJ_Log.w("DJ_ProgressUtil.dismiss: " + e);
		}
	}
}
