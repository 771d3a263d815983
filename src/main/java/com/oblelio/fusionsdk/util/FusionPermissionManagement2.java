package com.oblelio.fusionsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.oblelio.fusionsdk.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check done before the SDK init.
 */
public class FusionPermissionManagement2 {

	/**
	 * Only results with this code are handled in onRequestPermissionsResult. It must be
	 * non-negative, as requestPermissions requires.
	 */
	private static final int REQUEST_CODE_PERMISSIONS = 0x4650;

	private static final String[] DEFAULT_MUST_PERMISSIONS = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE };

	private static String[] mustPermissions = DEFAULT_MUST_PERMISSIONS;
	/**
	 * Only one request is pending at a time. A second check before the answer replaces this
	 * callback, and the first caller never hears back.
	 */
	private static FusionPermissionCallback pendingCallback = null;

	public interface FusionPermissionCallback {
		void onPermissionAllow();

		void onPermissionDeny();

		void onPermissionSuccess();
	}

	/**
	 * null restores the default list (storage and phone state).
	 */
	public static void setMustPermissions(String[] permissions) {
		// The array is kept, not copied, so later changes to its elements apply to the next check.
		mustPermissions = permissions == null ? DEFAULT_MUST_PERMISSIONS : permissions;
	}

	/**
	 * null checks the must-permissions. When all are granted the callback hears onPermissionAllow
	 * at once; otherwise the missing ones are requested and the answer arrives through
	 * onRequestPermissionsResult.
	 */
	public static void checkPermissions(Activity activity, String[] permissions, FusionPermissionCallback callback) {
		String[] wanted = permissions == null ? mustPermissions : permissions;
		List<String> missing = new ArrayList<String>();
		// An empty array counts as all granted.
		for (String permission : wanted) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			JyLog.i("FusionPermissionManagement2: all permissions granted");
			if (callback != null) {
				callback.onPermissionAllow();
			}
			return;
		}
		JyLog.i("FusionPermissionManagement2: requesting " + missing);
		// A null callback still replaces an earlier pending one, so no one is told the result.
		pendingCallback = callback;
		activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
	}

	public static void onRequestPermissionsResult(BaseAdapter adapter, int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE_PERMISSIONS || pendingCallback == null) {
			return;
		}
		FusionPermissionCallback callback = pendingCallback;
		// This is cleared before calling back, so a callback that starts a new check keeps its own
		// pending callback.
		pendingCallback = null;
		// An empty result, as from a cancelled request, counts as denied.
		boolean allGranted = grantResults != null && grantResults.length > 0;
		if (allGranted) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
			}
		}
		JyLog.i("FusionPermissionManagement2: permissions granted = " + allGranted);
		if (allGranted) {
			// After a request, a full grant is reported through onPermissionSuccess, not
			// onPermissionAllow.
			callback.onPermissionSuccess();
		} else {
			callback.onPermissionDeny();
		}
	}
}
