/*
 * Shows a fullscreen splash screen whose orientation comes from the FS_IS_LANDSCAPE manifest
 * meta-data. When the inherited splash flow calls onSplashStop, it launches the game's entry
 * activity, named by FS_GAME_ACTIVITY_NAME or the built-in default, and closes itself.
 */
package com.oblelio.fusionsdk.adapter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dj.tools.manager.DJ_SplashActivity;
import com.oblelio.fusionsdk.util.JyLog;

public class Game_SplashActivity extends DJ_SplashActivity {
	@Override
	public boolean getIsLandscape() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// getBoolean yields false when the key is absent, so a missing entry means portrait.
			if (info.metaData.getBoolean("FS_IS_LANDSCAPE")) {
				return true;
			}
		} catch (NameNotFoundException e) {
			JyLog.e("未找到FS_IS_LANDSCAPE:", e);
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this call and the
		// orientation request run before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 根据游戏的横竖屏，设置闪屏页面的横竖屏
		if (getIsLandscape()) {
			// 横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// 竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSplashStop() {
		// 游戏的入口Activity类，可由meta-data FS_GAME_ACTIVITY_NAME覆盖
		String mainActivityClassName = "w1.MainActivity";
		try {
			String mainClassName = getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("FS_GAME_ACTIVITY_NAME");
			if (mainClassName != null) {
				mainActivityClassName = mainClassName;
			}

			Intent intent = new Intent();
			intent.setClassName(getApplicationContext(), mainActivityClassName);
			// The launch goes through the application context, which is not an activity, so
			// Android requires FLAG_ACTIVITY_NEW_TASK here.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);

		} catch (NameNotFoundException e) {
			JyLog.e("未找到对应游戏Activity类:" + mainActivityClassName, e);
		} finally {
			// Runs even when the meta-data lookup throws, so the splash always closes, though in
			// that case no game activity is started.
			finish();
		}
	}

}
