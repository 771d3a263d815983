/*
 * Builds and sends the SDK's backend requests for the SDK check, account login, payment order,
 * payment notification, extra-info lookup and activation. Each one is an anonymous
 * ApiRequestCallback: its getDataJson assembles the JSON body, and its callbacks route the result.
 * Every request is handed to JyNetWorker.requestData. Each onNetworkErrOkCallback calls the method
 * that built the request again, so the body is rebuilt with a fresh req_time. Login saves the
 * returned UUID, account and extension map in FsLocalSaveHelper, and callPayRequest reads them
 * back, so a login must succeed before any payment. Failures go to the FsListener kept by
 * FsLocalSaveHelper.
 */
package com.oblelio.fusionsdk.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.constant.JyConstanst;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.FsStatUtil;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JyApiManager
 * @Description: 后台方法实现类
 */
public class JyApiManager {

	/**
	 * Created when the class loads, so getInstance normally returns this object without building a
	 * new one.
	 */
	private static JyApiManager instance = new JyApiManager();

	// 充值成功后，失败被调3次
	private static final int CALL_PAY_NOTIFY_TIMES = 3;
	// 充值成功后，失败被调间隔5秒
	private static final int CALL_PAY_NOTIFY_INTERVAL = 5 * 1000;

	// SDK初始化
	private static String TIP_CHECK_SDK = "Initializing the SDK, please wait...";
	private static String TIP_LOGIN = "Fetching login data, please wait...";
	private static String TIP_PAY = "Fetching recharge data, please wait..";
	private static String TIP_PAY_NOTIFY = "Fetching recharge result, please wait...";

	/**
	 * Passed as the message to the listener's login or pay failure callbacks when the user cancels
	 * after a network error.
	 */
	private static String TIP_NETWORK_ERR_CANCEL = "network error cancel";

	/**
	 * Static guard against overlapping payment requests. It is set to 1 once callPayRequest passes
	 * validation and reset to 0 on the success, error and both network-error paths.
	 */
	private static int IS_AGAIN_REQUEST = 0;// 是否再次执行
	/**
	 * Shared by the standard and the custom notify flows. Each flow's entry method resets it to 0,
	 * so starting one flow restarts the count for the other.
	 */
	private int payNotifyTimes = 0;// 执行支付通知次数

	/**
	 * Returns the shared manager. The null check only rebuilds it if the static field has been
	 * cleared.
	 */
	public static JyApiManager getInstance() {
		if (instance == null) {
			instance = new JyApiManager();
		}
		return instance;
	}

	/**
	 * Sends the SDK check request. A code of 0 hands the response map to apiCheckSdkCallback. Any
	 * other code reports init failure through the listener, if one is set.
	 */
	public void callCheckSdk(final Activity context, final Map<String, String> sdkParams, final ApiCheckSdkCallback apiCheckSdkCallback) {
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_CHECK_SDK, JyConstanst.CHECK_SDK_URL) {
			@Override
			public JyJsonObject getDataJson(FsInitParams params) throws JSONException {
				JyJsonObject dataJson = new JyJsonObject();
				dataJson.put("req_time", JyUtil.now());
				dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				// Caller-supplied parameters are written after req_time and fs_app_id. A key with
				// the same name is therefore put last.
				Set<String> keySet = sdkParams.keySet();
				for (String key : keySet) {
					dataJson.put(key, sdkParams.get(key));
				}
				dataJson.put("channel_tag", params.channel_tag);
				
				// The four statistics fields (IP, app name, package name, version) are added only
				// when the init params enable stats. The same pattern is used in login and pay.
				if (params.isSendStat) {
					dataJson.put("client_ip", FsStatUtil.getIpAddress(context));// 客户端IP
					dataJson.put("app_name", FsStatUtil.getAppName(context));// 游戏名称
					dataJson.put("pkg_name", FsStatUtil.getPackageName(context));// 游戏包名
					dataJson.put("pkg_ver", FsStatUtil.getPackageVersion(context));// 本地即版本
				}
				
				return dataJson;
			}

			@Override
			public void onNetworkErrCancelCallback() {
			}

			@Override
			public void onNetworkErrOkCallback() {
				// The retry rebuilds the whole request through the public entry method, including
				// a new callback object and a new req_time.
				callCheckSdk(context, sdkParams, apiCheckSdkCallback);
			}

			@Override
			public void onApiRequestCallback(int code, String message, Map<String, Object> responseParams) {
				if (code == 0) {
					apiCheckSdkCallback.onCheckSdkCallback(responseParams);
				} else {
					if (fsListener != null) {
						fsListener.onInitFailed(2, code, message);
					}
				}
			}
		};
		JyNetWorker.requestData(JyConstanst.CHECK_SDK_URL, apiRequestCallback, 118);
	}

	/**
	 * Sends the login request for the given platform. On success it saves the session fields and
	 * then hands a LoginUserInfo to the caller. Errors and user cancellation go to the listener's
	 * onLoginFailed.
	 */
	public void callLoginAccount(final Activity context, final String sdkName, final String platformName, final ApiLoginAccount loginAccountInfo,
			final ApiLoginAccountCallback apiLoginAccountCallback) {
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_LOGIN, JyConstanst.LOGIN_ACCOUNT_URL) {
			@Override
			public JyJsonObject getDataJson(FsInitParams params) throws JSONException {
				JyJsonObject dataJson = new JyJsonObject();
				dataJson.put("req_time", JyUtil.now());
				dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				dataJson.put("sdk_name", sdkName);
				dataJson.put("platform_name", platformName);
				dataJson.put("account_name", loginAccountInfo.accountName);
				dataJson.put("account_detail", loginAccountInfo.accountDetail);
				dataJson.put("channel_tag", params.channel_tag);
				
				dataJson.put("imei", FsStatUtil.getPhoneIMEI(context));// 唯一标识
				dataJson.put("android_id", FsStatUtil.getAndroidId(context));// android唯一标识
				dataJson.put("fac_no", FsStatUtil.getFacNo(context));// 渠道号
				dataJson.put("devc_info", FsStatUtil.getDeviceInfo());// 机型
				
				if (params.isSendStat) {
					dataJson.put("client_ip", FsStatUtil.getIpAddress(context));// 客户端IP
					dataJson.put("app_name", FsStatUtil.getAppName(context));// 游戏名称
					dataJson.put("pkg_name", FsStatUtil.getPackageName(context));// 游戏包名
					dataJson.put("pkg_ver", FsStatUtil.getPackageVersion(context));// 本地即版本
				}
				
				return dataJson;
			}

			@Override
			public void onNetworkErrCancelCallback() {
				if (fsListener != null) {
					fsListener.onLoginFailed(platformName, 3, 3, TIP_NETWORK_ERR_CANCEL);
				}
			}

			@Override
			public void onNetworkErrOkCallback() {
				callLoginAccount(context, sdkName, platformName, loginAccountInfo, apiLoginAccountCallback);
			}

			@Override
			public void onApiRequestCallback(int code, String message, Map<String, Object> responseParams) {

				if (code == 0) {

					// login_account is read without a containsKey check, so an absent key becomes
					// the text "null". Each optional field below falls back to an empty string
					// instead.
					String loginAccount = String.valueOf(responseParams.get("login_account"));
					String loginUUID = responseParams.containsKey("login_uuid") ? String.valueOf(responseParams.get("login_uuid")) : "";
					String fsLoginExts = responseParams.containsKey("fs_login_exts") ? String.valueOf(responseParams.get("fs_login_exts")) : "";
					String token = responseParams.containsKey("token") ? String.valueOf(responseParams.get("token")) : "";
					String platform_uid = responseParams.containsKey("platform_uid") ? String.valueOf(responseParams.get("platform_uid")) : "";
					String platform_verify = responseParams.containsKey("platform_token") ? String.valueOf(responseParams.get("platform_token")) : "";
					String platformTime = responseParams.containsKey("platform_time") ? String.valueOf(responseParams.get("platform_time")) : "";

					// The UUID must be saved before the caller is notified. callPayRequest refuses
					// to run while this value is empty.
					FsLocalSaveHelper.getInstance().setLoginUUID(loginUUID);
					FsLocalSaveHelper.getInstance().setLoginAccount(loginAccount);
					// A blank extension string leaves any previously saved login extensions
					// unchanged.
					setFsLoginExts(fsLoginExts);

					LoginUserInfo loginUsrInfo = new LoginUserInfo(loginAccount, token, platform_uid, platformTime, responseParams);
					apiLoginAccountCallback.onLoginAccountCallback(loginUsrInfo);
				} else {
					if (fsListener != null) {
						fsListener.onLoginFailed(platformName, 2, code, message);
					}
				}
			}
		};
		JyNetWorker.requestData(JyConstanst.LOGIN_ACCOUNT_URL, apiRequestCallback, 107);
	}

	/**
	 * Sends a payment order request. Its body combines the stored login session, the role info,
	 * the payment parameters and any saved pay extensions.
	 */
	public void callPayRequest(final Activity context, final String sdkName, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo,
			final String payTokens, final ApiPayRequestCallback apiPayRequestCallback) {

		// A second call made while a pay request is pending returns at once, with no callback or
		// tip.
		if (IS_AGAIN_REQUEST != 0) {
			return;
		}

		if (fsPayParams == null) {
			JyLog.e("未设置获取支付参数所需数据，请检查所传递的参数");
			return;
		}
		// Only negative amounts are rejected. For example, 0 passes and -1 shows the tip and
		// returns.
		if (fsPayParams.getPayMoney() < 0) {
			JyUtil.showTip(context, "充值金额不能小于0");
			return;
		}
		// The early returns above happen before the guard flag is set, so a rejected call does not
		// block later ones.
		if (TextUtils.isEmpty(FsLocalSaveHelper.getInstance().getLoginUUID())) {
			JyUtil.showTip(context, "暂未登录不可使用充值功能");
			JyLog.e("未获取登录数据，请确认是否已经登录");
			return;
		}

		IS_AGAIN_REQUEST = 1;

		final String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		// Platform, listener and pay extensions are read once here, when the call is made. The
		// login account and UUID are read inside getDataJson when the body is built.
		final Map<String, String> fsPayExts = FsLocalSaveHelper.getInstance().getFsPayExts();

		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_PAY, JyConstanst.PAY_REQUEST_URL) {

			@Override
			public JyJsonObject getDataJson(FsInitParams params) throws JSONException {
				JyJsonObject dataJson = new JyJsonObject();
				String loginAccount = FsLocalSaveHelper.getInstance().getLoginAccount();
				dataJson.put("login_uuid", FsLocalSaveHelper.getInstance().getLoginUUID());
				dataJson.put("req_time", JyUtil.now());
				dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				dataJson.put("sdk_name", sdkName);

				dataJson.put("account_name", loginAccount);
				dataJson.put("role_id", gameRoleInfo.getRoleID());
				dataJson.put("role_name", gameRoleInfo.getRoleName());
				dataJson.put("role_level", gameRoleInfo.getRoleLevel());
				dataJson.put("vip_level", gameRoleInfo.getVipLevel());
				dataJson.put("family_name", gameRoleInfo.getFamilyName());
				dataJson.put("coin_num", gameRoleInfo.getCoinNum());
				dataJson.put("server_id", gameRoleInfo.getServerID());
				dataJson.put("server_name", gameRoleInfo.getServerName());

				dataJson.put("platform_name", loginPlatform);
				dataJson.put("pay_tokens", payTokens);

				if (fsPayExts != null && fsPayExts.size() > 0) {
					// The extensions are sent as one JSON text string, not as a nested object. An
					// empty or absent map sends no fs_pay_exts key at all.
					dataJson.put("fs_pay_exts", getFsPayExtsJson(fsPayExts));
				}

				dataJson.put("pay_money", fsPayParams.getPayMoney());
				dataJson.put("goods_id", fsPayParams.getGoodsId());
				dataJson.put("goods_name", fsPayParams.getGoodsName());
				dataJson.put("goods_desc", fsPayParams.getGoodsDesc());
				dataJson.put("goods_count", fsPayParams.getGoodsCount());
				dataJson.put("pay_type", fsPayParams.getPayType());

				dataJson.put("exchange_gold_rate", fsPayParams.getExchangeGoldRate());
				dataJson.put("cp_order_id", fsPayParams.getCpOrderId());
				dataJson.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
				dataJson.put("cp_ext", fsPayParams.getCpExt());
				dataJson.put("cp_3rd_pay_sdk", fsPayParams.getCp3rdPaySdk());

				dataJson.put("is_sandbox", fsPayParams.getIsSandbox());
				dataJson.put("enc_type", "AES");
				dataJson.put("channel_tag", params.channel_tag);
				
				dataJson.put("imei", FsStatUtil.getPhoneIMEI(context));// 唯一标识
				dataJson.put("android_id", FsStatUtil.getAndroidId(context));// android唯一标识
				dataJson.put("fac_no", FsStatUtil.getFacNo(context));// 渠道号
				dataJson.put("devc_info", FsStatUtil.getDeviceInfo());// 机型
				
				if (params.isSendStat) {
					dataJson.put("client_ip", FsStatUtil.getIpAddress(context));// 客户端IP
					dataJson.put("app_name", FsStatUtil.getAppName(context));// 游戏名称
					dataJson.put("pkg_name", FsStatUtil.getPackageName(context));// 游戏包名
					dataJson.put("pkg_ver", FsStatUtil.getPackageVersion(context));// 本地即版本
				}
				
				return dataJson;
			}

			@Override
			public void onApiRequestCallback(int code, String message, Map<String, Object> responseParams) {
				IS_AGAIN_REQUEST = 0;
				// Codes 0 and 1018 both pass the response to apiPayRequestCallback. Every other
				// code becomes onPayFailed.
				if (code == 0 || code == 1018) {
					apiPayRequestCallback.onPayRequestCallback(responseParams);
				} else {
					if (fsListener != null) {
						fsListener.onPayFailed(3, code, message);
					}
				}
			}

			@Override
			public void onNetworkErrCancelCallback() {
				IS_AGAIN_REQUEST = 0;
				if (fsListener != null) {
					fsListener.onPayFailed(3, 3, TIP_NETWORK_ERR_CANCEL);
				}
			}

			@Override
			public void onNetworkErrOkCallback() {
				// The flag has to be cleared before calling again. Otherwise the guard at the top
				// of callPayRequest would return at once and the retry would not happen.
				IS_AGAIN_REQUEST = 0;
				callPayRequest(context, sdkName, fsPayParams, gameRoleInfo, payTokens, apiPayRequestCallback);
			}

		};
		JyNetWorker.requestData(JyConstanst.PAY_REQUEST_URL, apiRequestCallback, 108);
	}

	/**
	 * Starts a new notification attempt sequence from a count of 0.
	 */
	public void callPayNotify(final Activity context, final String sdkName, final FsOrderInfo fsOrderInfo, final String payTokens) {
		payNotifyTimes = 0;
		doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
	}

	/**
	 * Sends the payment notification for an order and keeps the loading dialog open across
	 * retries.
	 */
	private void doCallPayNotify(final Activity context, final String sdkName, final FsOrderInfo fsOrderInfo, final String payTokens) {
		final String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		String payNotifyUrl = JyConstanst.PAY_NOTIFY_URL;
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_PAY_NOTIFY, payNotifyUrl) {
			@Override
			public JyJsonObject getDataJson(FsInitParams params) throws JSONException {
				JyJsonObject dataJson = new JyJsonObject();
				dataJson.put("fs_bill_no", fsOrderInfo.getFsBillNo());
				dataJson.put("req_time", JyUtil.now());
				dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				dataJson.put("sdk_name", sdkName);
				dataJson.put("pay_money", fsOrderInfo.getPayMoney());
				dataJson.put("platform_name", loginPlatform);
				dataJson.put("pay_tokens", payTokens);
				return dataJson;
			}

			@Override
			public void onNetworkErrCancelCallback() {
				if (fsListener != null) {
					fsListener.onPayFailed(3, 3, TIP_NETWORK_ERR_CANCEL);
				}
			}

			@Override
			public void onNetworkErrOkCallback() {
				doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
			}

			@Override
			public void onApiRequestCallback(int code, String message, Map<String, Object> responseParams) {
				JyLog.i("onApiRequestCallback 通知游戏服务器，code=" + code + ",msg=" + message);
				// Worked count: the counter starts at 0. Failures 1, 2 and 3 each schedule a
				// retry, and the fourth failure reports an error. That makes at most four
				// requests, roughly five seconds apart.
				if (code != 0) {
					// The dialog is shown again on failure so it stays visible through the wait
					// before the next attempt.
					LoadingProgressDialog.getInstance().showProgressDialog(context, TIP_PAY_NOTIFY);
					payNotifyTimes++;
					if (payNotifyTimes <= CALL_PAY_NOTIFY_TIMES) {
						// 重试期间保持加载框显示
						callPayNotifyAgain(context, sdkName, fsOrderInfo, payTokens);
						return;
					} else {
						// Resetting here lets a later notify sequence start from zero even if
						// callPayNotify is not used to start it.
						payNotifyTimes = 0;
						showErrorTip(context, "充值成功后，通知游戏服务器发生错误，code=" + code + ",msg=" + message);
					}
				}
				// Reached on success, or after the final failure has been shown, and closes the
				// loading dialog.
				LoadingProgressDialog.getInstance().disProgressDialog();
			}
		};
		JyNetWorker.requestData(payNotifyUrl, apiRequestCallback, 109);
	}

	/**
	 * Waits CALL_PAY_NOTIFY_INTERVAL (5000 ms) on a new thread so the UI thread is not blocked.
	 */
	private void callPayNotifyAgain(final Activity context, final String sdkName, final FsOrderInfo fsOrderInfo, final String payTokens) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(CALL_PAY_NOTIFY_INTERVAL);
					// The next attempt is posted back to the activity's UI thread, because it
					// shows the dialog and a Toast.
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void sendLoginRoleInfo(final Activity context, GameRoleInfo roleInfo) {

	}

	public void sendCreateRoleInfo(final Activity context, GameRoleInfo roleInfo) {

	}

	/**
	 * Shows the message briefly with Toast.LENGTH_SHORT and needs a UI-thread context.
	 */
	private void showErrorTip(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Requests extra info for the game. The result is read through the raw-JSON callback, so the
	 * map-based callback is left empty.
	 */
	public void callFsExtInfoRequest(final Activity context, final JyRequestCallback jyRequestCallback) {
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, JyConstanst.REQUEST_FS_EXT_INFO) {
			@Override
			public JyJsonObject getDataJson(FsInitParams params) throws JSONException {
				JyJsonObject dataJson = new JyJsonObject();
				dataJson.put("req_time", JyUtil.now());
				dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				dataJson.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
				return dataJson;
			}

			@Override
			public void onApiRequestCallback(int code, String message, Map<String, Object> responseParams) {
			}

			@Override
			public void onNetworkErrCancelCallback() {
				JyLog.e("游戏获取额外信息  网络异常");
			}

			@Override
			public void onNetworkErrOkCallback() {
				callFsExtInfoRequest(context,jyRequestCallback);
			}

			@Override
			public void onApiRequestJsonCallback(int code, String msg, JSONObject data) {
				// Only a code of 0 forwards the data, as JSON text, to jyRequestCallback. Other
				// codes are logged and the caller gets no callback.
				if (code == 0) {
					JyLog.i("游戏获取额外信息" + data.toString());
					if (jyRequestCallback != null) {
						jyRequestCallback.onRequestCallback(code, true, data.toString());
					}
				} else {
					JyLog.e("游戏获取额外信息  网络异常");
				}
			}
		};
		JyNetWorker.requestData(JyConstanst.REQUEST_FS_EXT_INFO, apiRequestCallback, 119);
	}
	
	
	/**
	 * 设置第三方登录的扩展参数
	 * 
	 * @param fsLoginExts
	 */
	private void setFsLoginExts(String fsLoginExts) {
		// Null, empty and whitespace-only strings are ignored, which keeps the previously saved
		// map.
		if (fsLoginExts== null || fsLoginExts.trim().length() <= 0) {
			return;
		}
		try {
			// Each top-level value is turned into a string by optString. For example, {"vip":1}
			// becomes vip -> "1", and a nested object becomes its JSON text. If the string cannot
			// be parsed, only a log entry is written and nothing is saved.
			JSONObject jsonObject = new JSONObject(fsLoginExts);
			Map<String, String> loginExts = new HashMap<String, String>();
			Iterator<String> iter = jsonObject.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				loginExts.put(key, jsonObject.optString(key));
			}
			FsLocalSaveHelper.getInstance().setFsLoginExts(loginExts);
		} catch (JSONException e) {
			JyLog.e("setFsLoginExts," + e.getMessage(), e);
		}
	}
	
	/**
	 * Converts the saved pay extension map to JSON text. If a put throws, the text holds only the
	 * entries added before the error.
	 */
	private String getFsPayExtsJson(Map<String, String> fsPayExts) {
		JSONObject jsonObject = new JyJsonObject();
		try {
			Set<String> exts = fsPayExts.keySet();
			for (String key : exts) {
				jsonObject.put(key, fsPayExts.get(key));
			}
		} catch (JSONException e) {
			JyLog.e("getFsPayExtArgsJson," + e.getMessage(), e);
		}
		return jsonObject.toString();
	}
	
	/**
	 * Entry point for the caller-built notification. It resets the shared retry counter before the
	 * first attempt.
	 */
	public void callPayNotifyCustom(final Activity context, final JyJsonObject dataJson, final JyRequestCallback jyRequestCallback) {
		payNotifyTimes = 0;
		doCallPayNotifyCustom(context, dataJson, jyRequestCallback);
	}
		
	/**
	 * Sends the caller's JSON after adding standard fields. Unlike doCallPayNotify it shows no
	 * dialog and reports the final result through jyRequestCallback.
	 */
	private void doCallPayNotifyCustom(final Activity context, final JyJsonObject jsonObject, final JyRequestCallback jyRequestCallback) {
		final String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_PAY_NOTIFY, JyConstanst.PAY_NOTIFY_URL) {
			@Override
			public JyJsonObject getDataJson(FsInitParams params) throws JSONException {
				// The caller's object itself is changed and reused for every retry. Each attempt
				// overwrites req_time, fs_app_id and sdk_name, and keeps all other fields.
				jsonObject.put("req_time", JyUtil.now());
				jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				jsonObject.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
				return jsonObject;
			}

			@Override
			public void onNetworkErrCancelCallback() {
			}

			@Override
			public void onNetworkErrOkCallback() {
				doCallPayNotifyCustom(context, jsonObject, jyRequestCallback);
			}

			@Override
			public void onApiRequestCallback(int code, String message, Map<String, Object> responseParams) {
				JyLog.i("onApiRequestCallback 通知游戏服务器，code=" + code + ",msg=" + message);
				// Retries follow the same count as the standard flow: up to three retries, then a
				// failure report.
				if (code != 0) {
					payNotifyTimes++;
					if (payNotifyTimes <= CALL_PAY_NOTIFY_TIMES) {
						callPayNotifyCustomAgain(context, jsonObject, jyRequestCallback);
					} else {
						payNotifyTimes = 0;
						JyLog.i("充值成功后，通知游戏服务器发生错误，code=" + code + ",msg=" + message);
						// Both the final failure and the success report use 109 as the callback
						// code. Only the boolean tells them apart.
						jyRequestCallback.onRequestCallback(109, false, message);
					}
				}else {
					JyLog.i("充值成功后，通知游戏服务器成功，code=" + code + ",msg=" + message);
					jyRequestCallback.onRequestCallback(109, true, message);
				}
			}
		};
		JyNetWorker.requestData(JyConstanst.PAY_NOTIFY_CUSTOM_URL, apiRequestCallback, 109);
	}	
	/**
	 * Same delayed-retry pattern as callPayNotifyAgain: it sleeps off the UI thread, then runs the
	 * next attempt through runOnUiThread.
	 */
	private void callPayNotifyCustomAgain(final Activity context, final JyJsonObject jsonObject, final JyRequestCallback jyRequestCallback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(CALL_PAY_NOTIFY_INTERVAL);
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							doCallPayNotifyCustom(context, jsonObject, jyRequestCallback);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends device and package details for activation. A successful response map goes to
	 * sendActivationCallback when one is given.
	 */
	public void sendActivationInfo(final Activity context,final ApiSendActivationCallback sendActivationCallback) {
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, JyConstanst.ACTIVATE_URL) {
			@Override
			public JyJsonObject getDataJson(FsInitParams params) throws JSONException {
				JyJsonObject dataJson = new JyJsonObject();
				dataJson.put("req_time", JyUtil.now());
				dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				dataJson.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
				dataJson.put("fac_no", FsStatUtil.getFacNo(context));
				dataJson.put("pkg_name", FsStatUtil.getPackageName(context));
				dataJson.put("channel_tag", params.channel_tag);
				dataJson.put("devc_info", FsStatUtil.getDeviceInfo());
				dataJson.put("imei", FsStatUtil.getPhoneIMEI(context));
				dataJson.put("os_ver", FsStatUtil.getSysVersion());
				return dataJson;
			}

			@Override
			public void onApiRequestCallback(int code, String message, Map<String, Object> responseParams) {
				// Any non-zero code is logged with the same text as a network failure, and no
				// callback is made.
				if (code == 0) {
					JyLog.d("activate" + responseParams.toString());
					if (sendActivationCallback != null) {
						sendActivationCallback.onSendActivationCallback(responseParams);
					}
				} else {
					JyLog.e("发送激活数据 网络异常");
				}
			}

			@Override
			public void onNetworkErrCancelCallback() {
				JyLog.e("发送激活数据 网络异常");
			}

			@Override
			public void onNetworkErrOkCallback() {
				sendActivationInfo(context,sendActivationCallback);
			}
		};
		JyNetWorker.requestData(JyConstanst.ACTIVATE_URL, apiRequestCallback, 111);
		
	}
}
