package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

/**
 * Creates the channel adapter named by config "sdk_name" once and hands out that same instance.
 */
public class AdapterManager {

	private static IAdapter _adapter = null;

	/**
	 * Returns the cached adapter, creating it on the first call; null when no adapter class exists
	 * for the configured sdk name.
	 */
	public static synchronized IAdapter initAdapter(Activity activity) {
		// synchronized limits creation to one thread at a time, so later calls share one instance.
		if (_adapter != null) {
			return _adapter;
		}
		String sdkName = FusionConfigHelper.getInstance().getSdkName();
		if (TextUtils.isEmpty(sdkName)) {
			JyLog.e("AdapterManager: config sdk_name is missing, no adapter");
			return null;
		}
		// Built from the lower-cased name, e.g. sdk_name "Vivo" gives SDKvivoAdapter. The class
		// needs a no-arg constructor.
		String className = "com.oblelio.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.ROOT) + "Adapter";
		try {
			Class<?> clazz = Class.forName(className);
			_adapter = (IAdapter) clazz.getDeclaredConstructor().newInstance();
			JyLog.i("AdapterManager: created " + className);
		} catch (ClassNotFoundException e) {
			// A failed creation leaves _adapter null, so the next call tries again.
			JyLog.e("AdapterManager: no adapter class " + className);
		} catch (Exception e) {
			JyLog.e("AdapterManager: creating " + className + " failed", e);
		}
		return _adapter;
	}
}
