package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

import java.util.Map;

/**
 * Results the SDK reports to the game. serviceType is a FusionErrType for failures and a
 * FusionExtendListenerType for extend results.
 */
public interface FsListener {
	void onExitSuccess();

	/**
	 * Integer form; 2 is the fs_ext_info kind of FusionExtendListenerType.
	 */
	void onExtendResult(int serviceType, String extData);

	/**
	 * afterInitSDKFailed sends serviceType 1, a local or channel failure.
	 */
	void onInitFailed(int serviceType, int errCode, String errMsg);

	void onInitSuccess();

	void onLoginFailed(String platformName, int serviceType, int errCode, String errMsg);

	/**
	 * Sent only after login_account succeeded; the logout state is already cleared by then.
	 */
	void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

	void onLogoutFailed(int serviceType, int errCode, String errMsg);

	void onLogoutSuccess();

	void onPayFailed(int serviceType, int errCode, String errMsg);

	void onPaySuccess();

	void onExtendResult(String serviceType, String extData);

	void onCallFunctionResult(String functionName, Map<String, Object> dataMap);
}
