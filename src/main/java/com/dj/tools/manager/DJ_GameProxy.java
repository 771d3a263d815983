/*
 * Single facade the game calls. appInit first reads dj_config.json into DJ_Constants and builds
 * the server URLs from UrlHost. Every call, appInit included, then goes to the DJ_UserManagerBase
 * returned by Vivo163_ChannelManager.getInstance(). appInit must come before login, pay, order
 * check or token check, because those read DJ_Constants, which holds "" until then. setRoleData
 * turns the game's string map into a DJ_GameRoleInfo before passing it on.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dj.game.handle.Vivo163_ChannelManager;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_DataFromAssets;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_SimResolve;

import java.util.Map;

/**
 * 游戏调用的入口，把每个调用转给渠道管理类 Vivo163_ChannelManager。
 */
public class DJ_GameProxy implements DJ_IGameProxy {
	private static DJ_GameProxy instance;

	private DJ_GameProxy() {
	}

	/**
	 * synchronized, so two threads calling at once still share the one instance.
	 */
	public static synchronized DJ_GameProxy getInstance() {
		if (instance == null) {
			instance = new DJ_GameProxy();
		}
		return instance;
	}

	/**
	 * The manager is looked up again on each call rather than kept in a field here.
	 */
	private DJ_UserManagerBase manager() {
		return Vivo163_ChannelManager.getInstance();
	}

	@Override
	public void appInit(Activity activity, boolean isLandscape, DJ_InitCallback initCallback) {
		DJ_DataFromAssets data = new DJ_DataFromAssets(activity);
		// UrlHost must not end with "/". Host "h" gives "h/user/login", while "h/" would give
		// "h//user/login", and a missing key gives "/user/login".
		String host = data.getValue("UrlHost");
		DJ_Constants.APP_ID = data.getValue("AppId");
		DJ_Constants.URL_HOST = host;
		DJ_Constants.URL_LOGIN = host + "/user/login";
		DJ_Constants.URL_PAY = host + "/order/create";
		DJ_Constants.URL_ORDER_CHECK = host + "/order/check";
		DJ_Constants.URL_CHECK_TOKEN = host + "/user/checkToken";
		DJ_Log.d("appInit APP_ID:" + DJ_Constants.APP_ID + ", URL_HOST:" + DJ_Constants.URL_HOST);
		// Called before the channel manager's appInit, and DJ_HttpUtils.getLoginInfoRequest later
		// reads DJ_SimResolve's static fields.
		DJ_SimResolve.getDeviceInfo(activity);
		manager().appInit(activity, isLandscape, initCallback);
	}

	@Override
	public void onCreate(Bundle bundle) {
		manager().onCreate(bundle);
	}

	@Override
	public void setUserListener(Activity activity, DJ_UserListener listener) {
		// The activity is not passed on, and the listener replaces any one set earlier.
		manager().setUserListener(listener);
	}

	@Override
	public void onStart(Activity activity) {
		manager().onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		manager().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		manager().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		manager().onRestart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		manager().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		manager().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		manager().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		manager().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		manager().onSaveInstanceState(bundle);
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		manager().onRestoreInstanceState(bundle);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
		manager().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	@Override
	public void login(Activity activity, DJ_LoginCallBack loginCallBack) {
		manager().doLogin(activity, loginCallBack);
	}

	@Override
	public void startPay(Activity activity, DJ_PayParams payParams, DJ_PayCallBack payCallBack) {
		manager().doStartPay(activity, payParams, payCallBack);
	}

	@Override
	public void logout(Activity activity, Object extra) {
		manager().doLogout(activity, extra);
	}

	@Override
	public void exit(Activity activity, DJ_ExitCallback exitCallback) {
		manager().doExitQuit(activity, exitCallback);
	}

	@Override
	public void setRoleData(Activity activity, Map<String, String> data) {
		// Keys absent from the map leave the matching field null.
		DJ_GameRoleInfo info = new DJ_GameRoleInfo();
		info.setRoleId(data.get("RoleId"));
		info.setRoleName(data.get("RoleName"));
		info.setRoleLevel(data.get("RoleLevel"));
		info.setZoneId(data.get("ZoneId"));
		info.setZoneName(data.get("ZoneName"));
		info.setBalance(data.get("Balance"));
		info.setVip(data.get("Vip"));
		info.setPartyId(data.get("PartyId"));
		info.setPartyName(data.get("PartyName"));
		info.setCreateTime(data.get("CreateTime"));
		// typeId is static, so this value is shared by every DJ_GameRoleInfo. A missing or
		// non-numeric "TypeId" makes parseInt throw NumberFormatException before the manager is
		// called.
		DJ_GameRoleInfo.typeId = Integer.parseInt(data.get("TypeId"));
		manager().setRoleData(activity, info);
	}
}
