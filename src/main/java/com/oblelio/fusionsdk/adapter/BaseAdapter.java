/*
 * Channel adapters extend this and call the after* methods when their channel SDK reports a
 * result. Each method records state in the FsLocalSaveHelper singleton, then notifies the game's
 * FsListener, or skips it when none is registered. Init and login first go through a JyApiManager
 * request, so the game hears of their success only inside that request's callback. setAppActivity
 * must run before afterInitSDK or afterLoginSDK, because both hand _appActivity to JyApiManager.
 * The other IAdapter methods get do-nothing or fixed defaults that a subclass overrides.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Common part of every channel adapter: holds the host activity, reads the settings and turns the
 * channel's init, login, logout and exit results into Fusion backend calls and FsListener calls.
 */
public abstract class BaseAdapter implements IAdapter {

	/**
	 * Stays null until setAppActivity runs. afterInitSDK copies it into a final local when called,
	 * so a later setAppActivity does not change the activity that its callback hands to
	 * FusionSDK.onInitSuccess.
	 */
	protected Activity _appActivity;
	/**
	 * Only stored here, for subclasses to read.
	 */
	protected boolean _isLandScape = false;
	// Set only once the channel init and the backend check_sdk have both succeeded.
	private boolean sdkInitSucc = false;

	public Activity getAppActivity() {
		return _appActivity;
	}

	@Override
	public void setAppActivity(Activity activity) {
		this._appActivity = activity;
	}

	@Override
	public void setIsLandScape(boolean isLandScape) {
		this._isLandScape = isLandScape;
	}

	/**
	 * The listener is looked up when a result arrives instead of being kept in a field, so
	 * whichever listener is current at that moment is told. It may be null, and each caller checks
	 * for that.
	 */
	private FsListener getFsListener() {
		return FsLocalSaveHelper.getInstance().getFsListener();
	}

	/* BEGIN 渠道结果回调 */

	/**
	 * Called by the subclass when the channel SDK finished its init. Init counts as succeeded only
	 * after the backend check_sdk answers code 0; a non-zero code is reported by JyApiManager.
	 */
	public void afterInitSDK() {
		final Activity activity = _appActivity;
		final String sdkName = getSdkName();
		JyLog.i("BaseAdapter.afterInitSDK sdkName = " + sdkName);
		// Marked finished before the backend check, so this flag is set even when check_sdk fails,
		// while sdkInitSucc stays false until the callback runs.
		FsLocalSaveHelper.getInstance().setSdkInitFinished(sdkName);
		Map<String, String> sdkParams = new HashMap<String, String>();
		sdkParams.put("sdk_name", sdkName);
		// Only a successful check_sdk reaches this callback. Settings are saved before the
		// listener is told, so listener code that reads card-verify or pay settings already sees
		// the new values.
		JyApiManager.getInstance().callCheckSdk(activity, sdkParams, new ApiCheckSdkCallback() {
			@Override
			public void onCheckSdkCallback(Map<String, Object> responseParams) {
				saveCheckSdkResult(responseParams);
				sdkInitSucc = true;
				FsListener fsListener = getFsListener();
				if (fsListener != null) {
					fsListener.onInitSuccess();
				}
				FusionSDK.getInstance().onInitSuccess(activity);
			}
		});
	}

	/**
	 * Copies up to three optional keys of the check_sdk answer into FsLocalSaveHelper. An absent
	 * key leaves its stored value untouched, and a null answer changes nothing.
	 */
	private void saveCheckSdkResult(Map<String, Object> responseParams) {
		if (responseParams == null) {
			return;
		}
		FsLocalSaveHelper saveHelper = FsLocalSaveHelper.getInstance();
		if (responseParams.containsKey("is_card_verify")) {
			String isCardVerify = String.valueOf(responseParams.get("is_card_verify"));
			// Boolean true gives "true" and Integer 1 gives "1", so both set true. Values such as
			// 0, "false", "yes" or Double 1.0 (which gives "1.0") set false.
			saveHelper.setCardVerify("true".equalsIgnoreCase(isCardVerify) || "1".equals(isCardVerify));
		}
		if (responseParams.containsKey("card_verify_mode")) {
			// An unparsable mode keeps the stored one: "2" gives 2, while "abc" leaves the old
			// mode.
			saveHelper.setCardVerifyMode(toInt(responseParams.get("card_verify_mode"), saveHelper.getCardVerifyMode()));
		}
		if (responseParams.containsKey("fs_pay_exts")) {
			// Only a JSON object or its text is stored. Anything else yields null, and the stored
			// pay extras stay as they were.
			Map<String, String> payExts = toStringMap(responseParams.get("fs_pay_exts"));
			if (payExts != null) {
				saveHelper.setFsPayExts(payExts);
			}
		}
	}

	/**
	 * Reported as serviceType 1, with the channel's own code and text. sdkInitSucc is cleared, so
	 * isSdkInitSucc returns false even after an earlier success.
	 */
	public void afterInitSDKFailed(int code, String desc) {
		JyLog.e("BaseAdapter.afterInitSDKFailed code = " + code + ", desc = " + desc);
		sdkInitSucc = false;
		FsListener fsListener = getFsListener();
		if (fsListener != null) {
			fsListener.onInitFailed(1, code, desc);
		}
	}

	/**
	 * Called by the subclass with the channel account; the backend login_account answer becomes
	 * the FsListener login result. Backend failures are reported by JyApiManager.
	 */
	public void afterLoginSDK(ApiLoginAccount apiLoginAccount) {
		// Saved before the backend call, so the channel result is kept even when login_account
		// fails.
		FsLocalSaveHelper.getInstance().setSdkUserLoginRet(apiLoginAccount);
		// A platform saved earlier wins. With none saved, the channel's sdk name serves as both
		// sdk name and platform name.
		String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
		if (loginPlatform == null) {
			loginPlatform = getSdkName();
		}
		// Copied into a final local so that the anonymous callback can capture it.
		final String platformName = loginPlatform;
		JyApiManager.getInstance().callLoginAccount(_appActivity, getSdkName(), platformName, apiLoginAccount,
				new ApiLoginAccountCallback() {
					@Override
					public void onLoginAccountCallback(LoginUserInfo loginUserInfo) {
						// extra is null when the four-argument constructor was used, hence the
						// check.
						Map<String, Object> answer = loginUserInfo.getExtra();
						if (answer != null && answer.get("card_verify_age") != null) {
							try {
								// The age may come as a number or as text: 18 and "18" both give
								// 18. "18.5" or 18.0 fail to parse, so the failure is logged and
								// the stored age stays.
								FsLocalSaveHelper.getInstance().setCardVerifyAge(Integer.parseInt(String.valueOf(answer.get("card_verify_age"))));
							} catch (NumberFormatException e) {
								JyLog.w("card_verify_age is not a number", e);
							}
						}
						// Cleared only after backend success, so a failed backend login leaves the
						// earlier logout state in place.
						FsLocalSaveHelper.getInstance().setLogoutState(false);
						FsListener fsListener = getFsListener();
						if (fsListener != null) {
							fsListener.onLoginSuccess(platformName, loginUserInfo);
						}
					}
				});
	}

	public void afterLogoutSDK() {
		// Set before the listener is notified, so the listener already sees the logged-out state.
		FsLocalSaveHelper.getInstance().setLogoutState(true);
		FsListener fsListener = getFsListener();
		if (fsListener != null) {
			fsListener.onLogoutSuccess();
		}
	}

	public void afterExitSDK() {
		FsListener fsListener = getFsListener();
		if (fsListener != null) {
			fsListener.onExitSuccess();
		}
	}

	/* END 渠道结果回调 */

	private static int toInt(Object value, int defValue) {
		// A Number is cut to int, so Double 2.9 gives 2. Text is trimmed and then parsed, so " 4 "
		// gives 4. Null becomes the text "null" and returns defValue.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			JyLog.w("BaseAdapter: not a number: " + value);
			return defValue;
		}
	}

	private static Map<String, String> toStringMap(Object value) {
		if (value == null) {
			return null;
		}
		try {
			// A JSONObject is used as it is, and anything else is parsed from its text. Each value
			// is read back as text, so {"a":1} gives a → "1".
			JSONObject jsonObject = value instanceof JSONObject ? (JSONObject) value : new JSONObject(String.valueOf(value));
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> iter = jsonObject.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				map.put(key, jsonObject.optString(key));
			}
			return map;
		} catch (Exception e) {
			// Catches parse errors, including text that is a JSON array rather than an object.
			// Returning null makes saveCheckSdkResult keep the old extras.
			JyLog.w("BaseAdapter: not a JSON object: " + value);
			return null;
		}
	}

	/* BEGIN 配置与状态 */
	@Override
	public boolean isDebugMode() {
		// Only the exact lowercase text "true" turns debug on; "TRUE" or "1" leave it off.
		return "true".equals(getSdkParam("is_debug"));
	}

	@Override
	public String getSdkUrl() {
		// Default for an adapter without a URL of its own; a subclass may override it.
		return null;
	}

	@Override
	public String getSdkParam(String key) {
		return FusionConfigHelper.getInstance().getSdkParam(key);
	}

	@Override
	public String getSdkName() {
		return FusionConfigHelper.getInstance().getSdkName();
	}

	@Override
	public String getExtrasConfig(String key) {
		// Reads the same params table as getSdkParam, so both methods return the same value for a
		// given key.
		return FusionConfigHelper.getInstance().getSdkParam(key);
	}

	@Override
	public boolean isSdkInitSucc() {
		// False until a check_sdk answer succeeds, and false again after afterInitSDKFailed.
		return sdkInitSucc;
	}

	@Override
	public int getCardVerifyAge() {
		return FsLocalSaveHelper.getInstance().getCardVerifyAge();
	}

	@Override
	public boolean getIsCardVerify() {
		return FsLocalSaveHelper.getInstance().getIsCardVerify();
	}

	/**
	 * Defaults: privacy and permission checks are on, and the game quits on a privacy refusal. The
	 * channel login dialog, exit dialog and user center are off, and no optional method is
	 * supported. A channel overrides whichever of these differ for it.
	 */
	@Override
	public boolean isCheckPrivacy() {
		return true;
	}

	@Override
	public boolean isCheckPermission() {
		return true;
	}

	@Override
	public boolean quitGameIfPrivacyRefuse() {
		return true;
	}

	@Override
	public boolean isAdapterLoginDialog() {
		return false;
	}

	@Override
	public boolean isShowExitDialog() {
		return false;
	}

	@Override
	public boolean isShowUserCenter() {
		return false;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}
	/* END 配置与状态 */

	/* BEGIN 渠道功能 */
	/**
	 * A switch of account is a new login by default.
	 */
	@Override
	public void switchLogin(Activity activity, String platformName) {
		// login is abstract here, so this runs the subclass's own login.
		login(activity, platformName);
	}

	/**
	 * Channel features with no counterpart do nothing by default. queryUserInfo and both
	 * callFunction forms return null, so callers must handle null.
	 */
	@Override
	public void showFloatView(Activity activity, boolean isShow) {
	}

	@Override
	public void showUserCenter(Activity activity, boolean isShow) {
	}

	@Override
	public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
	}

	@Override
	public SDKUserInfo queryUserInfo() {
		return null;
	}

	@Override
	public String callFunction(Activity activity, JyESupportFunctionName functionName, String params, IFusionsdkCallFunctionCallback callback) {
		return null;
	}

	@Override
	public String callFunction(Activity activity, String functionName, String params) {
		return null;
	}
	/* END 渠道功能 */

	/* BEGIN Activity 生命周期 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Lifecycle hooks from the host activity are empty here, so a channel overrides only the ones
	 * its SDK needs.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	/* END Activity 生命周期 */
}
