/*
 * Declares what the Fusion core asks of a channel adapter: configuration and state queries,
 * channel features such as init, login, pay and exit, and, through IFusionActivitySDK, the host
 * activity lifecycle. BaseAdapter gives defaults for everything except initSDK, login, logout,
 * exit and pay, which each channel must implement.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;

import org.json.JSONObject;

/**
 * 渠道适配器接口
 */
public interface IAdapter extends IFusionActivitySDK {

	/* 配置与状态 */
	boolean isDebugMode();

	String getSdkUrl();

	void setAppActivity(Activity activity);

	void setIsLandScape(boolean isLandScape);

	boolean isCheckPrivacy();

	boolean isCheckPermission();

	boolean quitGameIfPrivacyRefuse();

	boolean isAdapterLoginDialog();

	int getCardVerifyAge();

	boolean getIsCardVerify();

	String getExtrasConfig(String key);

	String getSdkName();

	String getSdkParam(String key);

	boolean isSdkInitSucc();

	boolean isShowExitDialog();

	boolean isShowUserCenter();

	boolean isSupportMethod(String methodName);

	/* 渠道功能 */
	void initSDK(Activity activity);

	void login(Activity activity, String platformName);

	/**
	 * BaseAdapter turns this into a plain login unless a channel overrides it.
	 */
	void switchLogin(Activity activity, String platformName);

	void logout(Activity activity);

	void exit(Activity activity);

	/**
	 * Receives an order already issued by the backend pay_request, not the game's own request.
	 */
	void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject statisticsData);

	void showFloatView(Activity activity, boolean isShow);

	void showUserCenter(Activity activity, boolean isShow);

	void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

	SDKUserInfo queryUserInfo();

	String callFunction(Activity activity, JyESupportFunctionName functionName, String params, IFusionsdkCallFunctionCallback callback);

	String callFunction(Activity activity, String functionName, String params);
}
