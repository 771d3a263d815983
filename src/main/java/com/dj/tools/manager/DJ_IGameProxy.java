/*
 * Game-facing API that DJ_GameProxy implements: appInit with orientation and an init callback,
 * Activity lifecycle forwarding, login, pay, logout, exit and role reporting. appInit must be
 * called first, because it loads the server configuration that later requests use.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public interface DJ_IGameProxy {
	void appInit(Activity activity, boolean isLandscape, DJ_InitCallback initCallback);

	void onCreate(Bundle bundle);

	void setUserListener(Activity activity, DJ_UserListener listener);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle bundle);

	void onRestoreInstanceState(Bundle bundle);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	void login(Activity activity, DJ_LoginCallBack loginCallBack);

	void startPay(Activity activity, DJ_PayParams payParams, DJ_PayCallBack payCallBack);

	void logout(Activity activity, Object extra);

	void exit(Activity activity, DJ_ExitCallback exitCallback);

	/**
	 * The implementation reads keys such as "RoleId" and "ZoneId", and "TypeId" must hold an
	 * integer.
	 */
	void setRoleData(Activity activity, Map<String, String> data);
}
