package com.oblelio.fusionsdk.util.deviceutil;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen has a display cutout, read from the window insets of the activity. False
 * until init, and until the window is attached.
 */
public class NotchUtil {
	private static final NotchUtil instance = new NotchUtil();
	private volatile boolean isNotch = false;

	private NotchUtil() {
	}

	public static NotchUtil getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		final View decor = activity.getWindow().getDecorView();
		// Insets are null before the view is attached. post runs the read after attachment.
		if (decor.getRootWindowInsets() != null) {
			readCutout(decor);
		} else {
			decor.post(new Runnable() {
				@Override
				public void run() {
					readCutout(decor);
				}
			});
		}
	}

	private void readCutout(View decor) {
		WindowInsets insets = decor.getRootWindowInsets();
		// getDisplayCutout needs API 28, and null means no cutout.
		isNotch = insets != null && insets.getDisplayCutout() != null;
	}

	public boolean getIsNotch() {
		return isNotch;
	}
}
