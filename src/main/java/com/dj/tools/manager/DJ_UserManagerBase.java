/*
 * Channel-specific base that receives each call DJ_GameProxy forwards: lifecycle events, init,
 * login, logout, pay, role data and exit. It stores the single DJ_UserListener the game registers,
 * and subclasses reach it through getUserListener to report switches and logouts.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道管理基类：DJ_GameProxy 把游戏的调用转给它的子类。
 */
public abstract class DJ_UserManagerBase {
	/**
	 * Only one listener is kept, so a second setUserListener replaces the first.
	 */
	private DJ_UserListener userListener;

	public void setUserListener(DJ_UserListener listener) {
		userListener = listener;
	}

	/**
	 * Null until the game has called setUserListener.
	 */
	protected DJ_UserListener getUserListener() {
		return userListener;
	}

	/**
	 * DJ_IGameProxy has no configuration-change method, so DJ_GameProxy never calls this.
	 */
	public abstract void onConfigurationChanged(Configuration configuration);

	public abstract void onCreate(Bundle bundle);

	public abstract void onDestroy(Activity activity);

	public abstract void onNewIntent(Intent intent);

	public abstract void onPause(Activity activity);

	public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults);

	public abstract void onRestart(Activity activity);

	public abstract void onRestoreInstanceState(Bundle bundle);

	public abstract void onResume(Activity activity);

	public abstract void onSaveInstanceState(Bundle bundle);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	/**
	 * Reached only after DJ_GameProxy has filled DJ_Constants from dj_config.json.
	 */
	public abstract void appInit(Activity activity, boolean isLandscape, DJ_InitCallback initCallback);

	public abstract void doLogin(Activity activity, DJ_LoginCallBack loginCallBack);

	public abstract void doLogout(Activity activity, Object extra);

	public abstract void doStartPay(Activity activity, DJ_PayParams payParams, DJ_PayCallBack payCallBack);

	public abstract void setRoleData(Activity activity, DJ_GameRoleInfo roleInfo);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void doExitQuit(Activity activity, DJ_ExitCallback exitCallback);
}
