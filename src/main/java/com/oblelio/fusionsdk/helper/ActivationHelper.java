package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

/**
 * Sends the activation data to the Fusion backend once per install.
 */
public class ActivationHelper {

	private static final String PREFS_NAME = "fs_activation";
	private static final String KEY_ACTIVATED = "fs_is_activated";

	private static ActivationHelper _instance = null;
	private Activity _activity;

	private ActivationHelper() {
	}

	/**
	 * One shared instance; each call replaces the stored activity, so sendActivation uses the last
	 * one passed.
	 */
	public static ActivationHelper getInstance(Activity activity) {
		if (_instance == null) {
			_instance = new ActivationHelper();
		}
		_instance._activity = activity;
		return _instance;
	}

	/**
	 * The flag is saved only on a code-0 answer, so a failed activation is sent again next time.
	 */
	public void sendActivation() {
		// The flag lives in private prefs, so clearing app data makes the next start send again.
		final SharedPreferences prefs = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_ACTIVATED, false)) {
			JyLog.i("ActivationHelper: already activated");
			return;
		}
		// The flag is written only in the answer, so two calls made before it arrives both send.
		JyApiManager.getInstance().sendActivationInfo(_activity, new ApiSendActivationCallback() {
			@Override
			public void onSendActivationCallback(Map<String, Object> responseParams) {
				prefs.edit().putBoolean(KEY_ACTIVATED, true).apply();
				JyLog.i("ActivationHelper: activation sent");
			}
		});
	}
}
