package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

public class JyUtil {
	private static final String PREFS_NAME = "fs_sdk_prefs";

	/**
	 * Unix time in seconds.
	 */
	public static long now() {
		// Integer division truncates, e.g. 12999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	public static void showTip(final Activity activity, final String msg) {
		// May be called from any thread, because the toast is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Returns "" for a key never set.
	 */
	public static String getSharedPreferences(Context context, String key) {
		// get and set use the same file, and every SDK key shares it.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setSharedPreferences(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// apply writes in the background, but a get right after still sees the value from the
		// in-memory copy.
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * The label of the given installed package, "" if it is not found.
	 */
	public static String getAppName(Activity activity, String packageName) {
		try {
			PackageManager pm = activity.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			return String.valueOf(pm.getApplicationLabel(info));
		} catch (PackageManager.NameNotFoundException e) {
			JyLog.e(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * Language and region of the device, e.g. "zh-CN", or only the language when no region is set.
	 */
	public static String getDeviceLanguage(Activity activity) {
		// getLocales needs API 24. Entry 0 is the user's top language.
		Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
		if (locale == null) {
			locale = Locale.getDefault();
		}
		String country = locale.getCountry();
		// e.g. language "en" with no country gives "en".
		return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
	}
}
