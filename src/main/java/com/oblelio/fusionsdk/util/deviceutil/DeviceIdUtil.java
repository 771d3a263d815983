package com.oblelio.fusionsdk.util.deviceutil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable device id that needs no phone permission: ANDROID_ID, or else a UUID made once and
 * kept in SharedPreferences. Works with or without init.
 */
public class DeviceIdUtil {
	private static final String PREFS_NAME = "fs_device_id";
	private static final String KEY_DEVICE_ID = "device_id";
	private static final DeviceIdUtil instance = new DeviceIdUtil();
	private String deviceId;

	private DeviceIdUtil() {
	}

	public static DeviceIdUtil getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		getDeviceId(activity);
	}

	/**
	 * synchronized so that two first calls cannot each make a different UUID. The first value is
	 * kept for the life of the process.
	 */
	public synchronized String getDeviceId(Context context) {
		if (TextUtils.isEmpty(deviceId)) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// On Android 8 and later, ANDROID_ID differs per app signing key.
			deviceId = TextUtils.isEmpty(androidId) ? getSavedUuid(context) : androidId;
		}
		return deviceId;
	}

	private String getSavedUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_DEVICE_ID, "");
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			// apply is asynchronous. If the process dies before the write, a new UUID is made on
			// the next start.
			prefs.edit().putString(KEY_DEVICE_ID, uuid).apply();
		}
		return uuid;
	}
}
