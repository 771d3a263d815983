package com.oblelio.fusionsdk.util;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.net.JyApiManager;

/**
 * Role statistics hooks; they go to the Fusion backend through JyApiManager.
 */
public class ThirdSdkUtil {

	private static ThirdSdkUtil _instance = null;

	private ThirdSdkUtil() {
	}

	public static ThirdSdkUtil getInstance() {
		if (_instance == null) {
			_instance = new ThirdSdkUtil();
		}
		return _instance;
	}

	public void init(Activity activity, String channelTag) {
		// Logs only; nothing needs to run before the stat calls.
		JyLog.i("ThirdSdkUtil.init channelTag = " + channelTag);
	}

	public void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo) {
		// Both stat calls only forward to JyApiManager with the same arguments.
		JyApiManager.getInstance().sendCreateRoleInfo(activity, gameRoleInfo);
	}

	public void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo) {
		JyApiManager.getInstance().sendLoginRoleInfo(activity, gameRoleInfo);
	}
}
