/*
 * Declares the entry points a game calls. Results of init, login, logout, pay and exit come back
 * later through FsListener callbacks rather than as return values. Most methods match IAdapter
 * methods of the same name. pay differs: it takes the game's request, and the backend issues the
 * order before any channel sees it.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;

import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

/**
 * The calls a game makes on the Fusion SDK.
 */
public interface IFusionSDK {
	void init(Activity activity, FsInitParams fsInitParams, FsListener fsListener);

	/**
	 * Marked deprecated, so new game code should not call it.
	 */
	@Deprecated
	boolean checkNeedLoginView();

	String getExtrasConfig(String key);

	String getSdkName();

	void login(Activity activity, String platformName);

	void exit(Activity activity);

	boolean isShowExitDialog();

	boolean isShowUserCenter();

	boolean isSupportMethod(String methodName);

	void logout(Activity activity);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void setIsLandScape(boolean isLandScape);

	void showFloatView(Activity activity, boolean isShow);

	void showUserCenter(Activity activity, boolean isShow);

	void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

	void pay(Activity activity, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo);

	SDKUserInfo queryUserInfo();

	String callFunction(Activity activity, JyESupportFunctionName functionName, String params, IFusionsdkCallFunctionCallback callback);

	String callFunction(Activity activity, String functionName, String params);
}
