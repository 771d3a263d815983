/*
 * Bridges the game's JavaScript layer and the Fusion SDK. JS calls these static methods with JSON
 * strings, and results go back through ExportJavaFunction.CallBackToJS, mostly posted onto
 * JSBridge.m_Handler. initCreate must run first, because it stores the Activity and the
 * main-thread handler that later calls use. A cached flag, set when a Fusion config file is
 * present in assets, gates most SDK entry points. Login state lives in static fields shared by
 * login, reLogin, onSdkLoginSucc and clearLoginData. The rewarded-video id is kept between the
 * request and its callback.
 */
package w1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FunsionSdkUtils {
	/**
	 * Assigned only in initCreate; clipboard, login, pay, init and exit paths dereference it, so
	 * they need initCreate to have run.
	 */
	static private Activity _activity;
	/**
	 * Tri-state cache: null until first checked, then fixed to true or false for the life of the
	 * process.
	 */
	private static Boolean isUseFusionSdk = null;
	/**
	 * Main-looper handler created in initCreate; showFloatView posts to it, so calling that before
	 * initCreate would fail.
	 */
	static private Handler mHandler;
	// 如果在游戏内：（用户登录成功并且游戏创建角色，进入游戏）
	public static boolean isInTheGame = false;
	/**
	 * Values of the "loginType" key read by login: "reLogin" routes to gameManualLogin, and
	 * anything else or a missing key takes the normal path.
	 */
	public static String SDK_LOGIN_TYPE_LOGIN = "login";
    public static String SDK_LOGIN_TYPE_MANUAL_LOGIN = "reLogin";

	// 是在登录sdk中
    private static Boolean mIsSdkLogining = false;
    // sdk 登录CALLBACK 返回的用户信息
    private static LoginUserInfo mLoginUserInfo = null;
    
	// sdk初始化参数，程序启动时就初始化
   	private static FsInitParams initParams = new FsInitParams();
   	
   // 激励视频播放记录游戏中的具体的广告id
    public static String adId = "0";
	
	public FunsionSdkUtils()
	{
	
	}

	/**
	 * _activity must be assigned before initSDK, which reads it to probe assets and start the SDK;
	 * mHandler is created only after initSDK returns.
	 */
	public static void initCreate(Activity activity){
		_activity=activity;
		//先初始化一次.
		initSDK();
		//创建一个handler
		mHandler = new Handler(_activity.getMainLooper());
		// Return value is ignored; the call only makes sure the cached flag is filled.
		isUseFusionSdk();
	}

	/**
	 * @return String 渠道版本号
	 * **/
	public static String getVersion() {
		// Fixed string, independent of the installed package version returned by
		// getAppVersionName.
		return "1.2.0";
	}

	/**
	 * @param key 扩展字段配置字符串key
	 * @Brief 获取扩展字段配置字符串 
	 * **/
	public static String getExtrasConfig(String key){
		// Returns an empty string for every key.
		return "";
	}

	/**
	 * 调用sdk中的函数
	 * @params text:调用的函数名
	 * @return 返回给js调用的结果
	 * */
	public static String callFunction(String text){
		// Every path returns ""; real results reach JS asynchronously under the callback name
		// "callFunction", and nothing is sent while the engine is not loaded.
		if(!MainActivity.s_oActivityInstance.isEngineLoad) return "";
		try {
			JSONObject jb =new JSONObject(text);
			// A missing func_name makes getString throw; the catch below swallows it, so JS gets
			// no reply at all.
			String func_name = jb.getString("func_name");
			
			
			// Of the locally handled names, only getDeviceLanguage replies to JS; the first three
			// act silently.
			if(func_name.equals("onCallGameFunctionCallback")){
				onCallGameFunctionCallback(text);
			}else if(func_name.equals("openWebsite")){
				openWebsite(jb.getString("url"));
			}else if(func_name.equals("copyUidToApp")){
				copyToClipboard(jb.getString("uid"));
			}else if(func_name.equals("getDeviceLanguage")){//获取设备语言
				String languageStr = getDeviceLanguage(_activity);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("func_name", func_name);	//函数名称			
				jsonObject.put("language", languageStr);	//语言			
				
				ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", jsonObject.toString());
			}else{
				// Any other name goes to the SDK, and its reply is tagged with func_name so JS can
				// match it, e.g. func_name "foo" returning {"a":1} sends
				// {"a":1,"func_name":"foo"}. A null or empty result becomes an object holding only
				// func_name, and a non-JSON result throws and sends nothing.
				String result = FusionSDK.getInstance().callFunction(_activity, func_name, text);
				JSONObject obj = null;
				if (!TextUtils.isEmpty(result)) {
					obj = new JSONObject(result);
				} else {
					obj = new JSONObject();
				}
				obj.put("func_name", func_name);//添加函数名称
				
				ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", obj.toString());
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 调用js的callJsFunction，参数中加入funcName
	 * @param funcName 函数名
	 * @param jsonArgs 参数
	 */
	public static void callGameFunction(final String funcName, final JSONObject jsonArgs) {
		// jsonArgs.toString() runs here on the caller's thread, so a null jsonArgs throws before
		// anything is posted.
		JyLog.i("------FunsionSdkUtils callGameFunction funcName = " + funcName + ", jsonArgs = " + jsonArgs.toString());
		// Posted to JSBridge's handler so CallBackToJS runs on that handler's thread, not the
		// caller's.
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject objCallBack = jsonArgs;
					// Writes into the caller's own object, overwriting any existing "funcName"
					// key.
					objCallBack.put("funcName", funcName);
					JyLog.i("----------------------callGameFunction objCallBack = " + objCallBack.toString());
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callJsFunction", objCallBack.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only logs the tag and hands it back unchanged.
	 */
	private static String checkChannelTag(String channel_tag) {
		JyLog.d(" initParams.channel_tag = " + channel_tag);
		return channel_tag;
	}

	/**
	 * 用浏览器打开网址
	 * @param webUrl 网址
	 */
	public static void openWebsite(String webUrl) {
		JyLog.i("-----openWebsite webUrl = " + webUrl);
		// A null or empty URL does nothing; a failure to start the browser, such as no app
		// handling ACTION_VIEW, is caught and printed.
		if (webUrl != null && !webUrl.isEmpty()) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(webUrl));
				// Uses the MainActivity instance rather than _activity, and skips the launch when
				// it is null.
				Activity mAct = MainActivity.s_oActivityInstance;
				if (mAct != null) {
					mAct.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 复制文字到粘贴板(可用于中文)
	 * @param str 文本信息
	 */
	public static void copyToClipboard(String str) {
		/* 安卓的复制和粘贴板功能 */
		JyLog.i( "-----copyToClipboard text = " + str);
		// Relies on _activity from initCreate.
		ClipboardManager cm = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// "label" is only the user-visible clip description; the copied text is str.
		ClipData mClipData = ClipData.newPlainText("label", str);
		cm.setPrimaryClip(mClipData);
	}
	
	
	/**
	 * 延迟返回功能
	 * @param time 延迟时间，毫秒
	 * @param data 返回数据，字符串
	 * @param callback 返回接口
	 */
	public static void delayCallback(long time, final String data, final DelayCallbackCallback callback) {
		// Always runs the callback on the main thread after time milliseconds, whichever thread
		// called; callback must be non-null or the posted run throws.
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.postDelayed(new Runnable() {
		  @Override
		  public void run() {
			  callback.onCallback(data);
		  }
		}, time);
	}
	
	/**
	 * Single-method callback used by delayCallback.
	 */
	public static interface DelayCallbackCallback {
		/**
		 * 延迟返回的接口
		 * @param data
		 */
		void onCallback(String data);
	}
	
	/**
	 * 刷新version
	 * @param text
	 */
	public static void setForceUpdateDcc(String text) {
		// The text argument is ignored; the stored last-update version name is blanked in
		// "jy_fs_shared_prefs", and commit writes it synchronously.
		Activity mAct = MainActivity.s_oActivityInstance;
        SharedPreferences sharedPreferences = mAct.getSharedPreferences("jy_fs_shared_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("app_last_update_version_name", "");
        editor.commit();
	}


	public static String getDeviceId(){
		return getPhoneIMEI();
	}

	// 获取设备的唯一标识，deviceId
	public static String getPhoneIMEI() {
		try {
			return getPhoneIMEI(_activity);
		} catch (Exception e) {
			return "";
		}
	}

    public static boolean isUseFusionSdk() {
        return isUseFusionSdk(_activity);
    }

    /**
     * Probes "fssdk_config3" first, then "fssdk_config", through _activity, and caches the answer
     * so later calls skip the asset checks.
     */
    public static boolean isUseFusionSdk(Activity mActivity) {
        if (isUseFusionSdk == null) {
        	isUseFusionSdk = GameUtils.isAssetsFileExists(_activity, "fssdk_config3");
        	if (!isUseFusionSdk) {
        		isUseFusionSdk = GameUtils.isAssetsFileExists(_activity, "fssdk_config");
                if (!isUseFusionSdk) {
                	JyLog.e("未找到fssdk_config");
                }
			}
		}
        return isUseFusionSdk;
    }
	
	/**
	 * 获取设备语言
	 * @return 语言
	 */
	public static String getDeviceLanguage(Activity activity) {
		return JyUtil.getDeviceLanguage(activity);
	}

	// 判断是否显示激励视频
	public static String isShowRewardVideo() {
		// Returns the string "false" unless the saved login extras contain the key, in which case
		// the stored value is returned as-is.
		String result = "false";
		if (FsLocalSaveHelper.getInstance().getFsLoginExts().containsKey("is_show_reward_video")) {
			result = FsLocalSaveHelper.getInstance().getFsLoginExts().get("is_show_reward_video");
		}
		
		JyLog.i( "isShowRewardVideo = " + result);

		return result;
	}

	//展示激励视频广告播放
	public static void showRewardVideo(String text) {
		try {
			JSONObject obj = new JSONObject(text);
			// Kept in the static adId so rewardVideoCallBack can echo it back; a missing key gives
			// "0", and a second request before the callback overwrites it.
			adId = obj.optString("ad_id", "0");//广告位信息，通知游戏广告播放完毕时需要带上该字段
			//游戏需要展示激励视频广告的逻辑
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_activity, "模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = " + adId, Toast.LENGTH_LONG).show();
					
					JyLog.i( "模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = " + adId);
				}
			});

			// Simulates playback: a background thread waits, and the toasts are routed through
			// runOnUiThread because they must be shown on the main thread.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// After 5000 ms a success toast is shown and rewardVideoCallBack(true) is
						// sent; an interrupt skips both.
						Thread.sleep(5000);

						_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(_activity, "模拟广告 返回成功", Toast.LENGTH_LONG).show();
							}
						});

						// 需要回调到js通知广告免费
						rewardVideoCallBack(true);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//游戏激励视频播放回调js
	public static void rewardVideoCallBack(final boolean result) {
		JyLog.i("rewardVideoCallBack");
		
		// adId is read when the runnable runs, not when this method is called.
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject objCallBack = new JSONObject();
					objCallBack.put("ad_id", adId);
					// The boolean is sent as the string "true" or "false".
					objCallBack.put("ad_info", result + "");
					JyLog.i( "rewardVideoCallBack, objCallBack = " + objCallBack.toString());
					// 调用js方法showRewardVideo进行回调
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "showRewardVideo",
							objCallBack.toString());
					
					// Reset after each notification so a stale id is not reported with the next
					// ad.
					adId = "0";//每次通知广告播放完毕后重置
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 判断sdk是否支持某方法，
	 * return "true" 或 "false"
	 */
	public static String isSupportMethod(String funcName) {
		// Answered locally as "true" without asking the SDK; every other name is delegated.
		if("isSdkInitSucc".equals(funcName)) {
			return "true";
		}
		boolean isSupport = FusionSDK.getInstance().isSupportMethod(funcName);
		return String.valueOf(isSupport);
	}

	/**
	 * @method void initSDK() 渠道sdk初始化函数
	 * 应在initCreate(Activity activity) 中调用
	 * **/
	static public void initSDK(){
		try {
			// Without a config file the SDK is skipped and startup proceeds as if privacy had been
			// accepted.
			if (!isUseFusionSdk()) {
				onPrivacyConfirm(true);
				return;
			}
			//获取渠道信息,从FusionSDK打包平台获取fssdk_config配置的信息,若为null,则为default
			String channel_tag = FusionConfigHelper.getInstance().getPlatformTag(_activity);
			
			// A null platform tag falls back to "default".
			if (channel_tag == null) channel_tag = "default";
			
			initParams.channel_tag = channel_tag;	//渠道标识
			initParams.isbugly = false;	//是否开启bugly
			initParams.bugly_id = "YOUR_BUGLY_APP_ID"; //bugly id
			
			initParams.isSendActivation = false; //是否发送激活上报
			
			//是否检查隐私
			initParams.isCheckPrivacy = true; 
			//是否检查手机状态权限
			initParams.isCheckPhoneStatePermission = false;
			// initParams is static, so gameManualLogin can later re-init with the same values.
			doInitSDK(initParams);
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	private static void doInitSDK(FsInitParams params) {
		JSBridge.appendLogDialog("-----FusionSDK.getInstance().init");
		// Init results arrive through the FusionSdkListener built on _activity.
		FusionSDK.getInstance().init(_activity, params, new FusionSdkListener(_activity));
	}
	
	/**
	 * @method boolean isSdkInitSucc() sdk 是否初始化成功
	 * **/
	public static boolean isSdkInitSucc(){
		return FusionSDK.getInstance().isSdkInitSucc();
	}
	
	/**
	 * @method public void login(String text) 显示登录窗口函数
	 * @param text 配置信息
	 * **/
	public static void login(String text) {
		try {
			// Cleared on every login call, even when the SDK is not in use.
			isInTheGame = false;
			
			if (!isUseFusionSdk()) {
				return;
			}
			// Null or empty text, or any loginType other than "reLogin", takes the normal path
			// below.
			if (!TextUtils.isEmpty(text)) {
				JSONObject data = new JSONObject(text);
				String loginType = data.optString("loginType", SDK_LOGIN_TYPE_LOGIN);
				if (loginType.equals(SDK_LOGIN_TYPE_MANUAL_LOGIN)) {
					gameManualLogin();
					return;
				}
			}
			
			// While an SDK login is pending, calls are ignored. If a user was already received,
			// success is replayed to JS without contacting the SDK; otherwise a real SDK login
			// starts.
			if (!mIsSdkLogining) {
				if (mLoginUserInfo != null) {// 已获取到有效用户，通过页面发起假登录
					onSdkLoginSucc(mLoginUserInfo);// 重新发送回调
				} else {// 未登录过正常登录流程
					// Set before doLogin; cleared again in onSdkLoginSucc and reLogin.
					mIsSdkLogining = true;
					String sdkName = FusionConfigHelper.getInstance().getSdkName();
					doLogin(sdkName);
				}
			}
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}
	
	// 手动重新登录
	private static void gameManualLogin() {
		// reLogin clears login state and calls login(""), whose empty text takes the normal path
		// and does not loop back here.
		reLogin("");//登录
		
		//sdk未初始化成功时重新初始化
        if (!FunsionSdkUtils.isSdkInitSucc()) {
        	JSBridge.appendLogDialog("-----FusionSDK.getInstance().doInitSdk");
        	// Re-initialises with the initParams filled earlier by initSDK.
        	FusionSDK.getInstance().doInitSdk(_activity, initParams);
        }
	}
	
	/**
	 * @method void onPrivacyConfirm() 隐私协议,程序入口加载
	 * **/
	static public void onPrivacyConfirm(boolean agree){
		// Agreement continues startup on the UI thread; refusal finishes the activity and ends the
		// process.
		if (agree) {
			MainActivity.s_oActivityInstance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					MainActivity.s_oActivityInstance.onPrivacyConfirm();
				}
			});
		}else {
			_activity.finish();
			System.exit(0);
		}
	}

	/**
	 * @method void appendLogDialog(String msg) 显示调试日志
	 * **/
	public static void appendLogDialog(String msg){
		JSBridge.appendLogDialog(msg);
	}

	
	/**
	 * @method submitGameRoleInfo(String json) 提交角色信息
	 * @param json
	 * describe JSONObject包含以下字段
	 * 	private String userRoleBalance; //余额宝石
	 *  private long role_create_time;//角色创建时间
	 *  private int role_level;//角色等级(登陆，升级传入)
	 *  private long level_up_time; //等级提升时间(升级传入)
	 *  private String role_category;//角色类型（坦克战士等）
	 *  private String role_id;//角色id
	 *  private String role_name; //角色名称（游戏主公名称）
	 *  private String family_name; //角色公会
	 *  private int server_id; //服务器ID
	 *  private String server_name;//服务器名称
	 *  private int vip_level; //玩家vip等级
	 * **/
	public static void submitGameRoleInfo(String json) {
		try {
			JSONObject roleInfo = new JSONObject(json);
			GameRoleInfo info = newRoleInfo(roleInfo);
			// optInt gives 0 when "type" is missing.
			info.setDataType(roleInfo.optInt("type"));
			
			// Parsing happens before this check, so malformed JSON is logged even when the SDK is
			// unused.
			if (!isUseFusionSdk()) {
				return;
			}
			
			// A role named "主公" is logged as new and not submitted, but the code below still marks
			// the player as in game.
			if (!info.getRoleName().equals("主公"))
				doSubmitGameRoleInfo(info);
			else
				JyLog.i("new role");
			
			// Clearing the splash reference makes autoSdkLoginAfterSdkInit stop triggering logins.
			MainActivity.mSplashDialog = null;
            FunsionSdkUtils.isInTheGame = true;//游戏内;
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	// 由js传入的json生成角色信息
	private static GameRoleInfo newRoleInfo(JSONObject roleInfo) {
		// Missing keys fall back to the org.json defaults: "" for strings and 0 for numbers.
		GameRoleInfo info = new GameRoleInfo();
		info.setCoinNum(roleInfo.optString("userRoleBalance"));
		info.setCreateRoleTime(roleInfo.optLong("role_create_time"));
		info.setFamilyName(roleInfo.optString("family_name"));
		info.setLevelupTime(roleInfo.optLong("level_up_time"));
		info.setRoleCategory(roleInfo.optString("role_category"));
		info.setRoleID(roleInfo.optString("role_id"));
		info.setRoleLevel(roleInfo.optInt("role_level"));
		info.setRoleName(roleInfo.optString("role_name"));
		info.setServerID(roleInfo.optInt("server_id"));
		info.setServerName(roleInfo.optString("server_name"));
		info.setVipLevel(roleInfo.optInt("vip_level"));
		info.setRolePower(roleInfo.optString("power"));
		return info;
	}

	
	private static void doSubmitGameRoleInfo(GameRoleInfo info) {
				JSBridge.appendLogDialog("-----FusionSDK.getInstance().doSubmitGameRoleInfo");
				FusionSDK.getInstance().submitGameRoleInfo(_activity, info);
	}

	/**
	 * @method pay(Activity mActivity, String strJsonArgs) 充值
	 * @param mActivity 当前activity
	 * @param strJsonArgs 充值参数json字符串
	 * */
	public static void pay(Activity mActivity, String strJsonArgs) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			JSONObject jsonArgs = new JSONObject(strJsonArgs);
			Log.e("FUSION LOG", "strJsonArgs = " + strJsonArgs);
			// optDouble yields NaN when the key is missing, and (int)NaN is 0, so the derived
			// description and id then use 0.
			double pay_money = jsonArgs.optDouble("pay_money");

			FsPayParams payParams = new FsPayParams();
			payParams.setPayCallType(jsonArgs.optInt("call_type"));//充值方式;
			payParams.setFsBillNo(jsonArgs.optString("fs_bill_no", ""));//合一订单号;
			payParams.setJsPayArgs(jsonArgs.toString());
			payParams.setPayMoney(pay_money);	//充值金额,单位元
			payParams.setGoodsName(jsonArgs.optString("goods_name"));//商品名称(游戏货币名称)

			String goods_desc = jsonArgs.optString("goods_desc", "");//商品描述;
			// Example: pay_money 6.5 and feename "钻石" give "花费6.5元获得6钻石", because the integer part
			// comes from a truncating cast.
			if (goods_desc == null || goods_desc.equals(""))
				goods_desc = "花费"+pay_money+"元获得" + (int)pay_money + jsonArgs.optString("feename");

			String goods_id = jsonArgs.optString("goods_id", "");//商品id;
			// With no goods_id the truncated amount is used, e.g. pay_money 30.0 gives "30".
			if(goods_id == null || goods_id.equals("")){
				goods_id = String.valueOf((int)pay_money);
			}
			payParams.setGoodsType(jsonArgs.optString("goods_type", "0"));//物品类型;
			payParams.setGoodsDesc(goods_desc);
			payParams.setGoodsId(goods_id);
			payParams.setCpNotifyUrl(jsonArgs.optString("cp_notify_url"));//cp通知地址
			payParams.setCpOrderId(jsonArgs.optString("cp_order_id"));//cp订单号
			// The rate is read from the key "exchange_gol" as an int.
			payParams.setExchangeGoldRate(jsonArgs.optInt("exchange_gol"));//游戏币兑换比例
			payParams.setCpExt(jsonArgs.optString("ext"));//扩展信息
			
			//角色信息
			GameRoleInfo mGameRoleInfo = new GameRoleInfo();
			// The role sent with the payment is built from the same payload, with fewer fields
			// than newRoleInfo sets.
			mGameRoleInfo.setRoleID(jsonArgs.optString("role_id"));
			mGameRoleInfo.setRoleName(jsonArgs.optString("role_name"));
			mGameRoleInfo.setRoleLevel(jsonArgs.optInt("role_level"));
			mGameRoleInfo.setServerID(jsonArgs.optInt("server_id"));
			mGameRoleInfo.setServerName(jsonArgs.optString("server_name"));
			mGameRoleInfo.setVipLevel(jsonArgs.optInt("vip_level"));
			mGameRoleInfo.setFamilyName(jsonArgs.optString("family_name"));
			mGameRoleInfo.setCoinNum(jsonArgs.optString("userRoleBalance"));//余额宝石
			mGameRoleInfo.setCreateRoleTime(jsonArgs.optLong("role_create_time"));//角色创建时间
			mGameRoleInfo.setRolePower(jsonArgs.optString("power"));
			
			doPay(mActivity, payParams, mGameRoleInfo);
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}

	}

	private static void doPay(final Activity mActivity, final FsPayParams payParams, final GameRoleInfo roleInfo) {
				JSBridge.appendLogDialog("-----FusionSDK.getInstance().pay");
				FusionSDK.getInstance().pay(mActivity, payParams, roleInfo);
	}

	private static void doLogin(final String sdkName) {
                JSBridge.appendLogDialog("-----FusionSDK.getInstance().login");
				FusionSDK.getInstance().login(_activity, sdkName);
	}

	
	/**
	 * Reached from SDK callbacks and from onSdkLoginFailed. The pending flag and cached user are
	 * updated before the engine check, so a login refused here can be replayed by a later login()
	 * call.
	 */
	public static void onSdkLoginSucc(final LoginUserInfo loginUserInfo) {
        mIsSdkLogining = false;
        mLoginUserInfo = loginUserInfo;
        
        // While the engine is not initialised, only a toast is shown and JS gets no callback.
        if (!ConchJNI.g_bInitialized) {
        	Toast.makeText(_activity, "正在初始化中,请稍后登录..", Toast.LENGTH_LONG).show();
        	JyLog.i("---onSdkLoginSucc 正在初始化中,请稍后登录.. ConchJNI.g_bInitialized == false");
        	return;
		}
        
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {

                    // The saved account's detail JSON, when present, is the base object, and the
                    // keys below overwrite it.
                    ApiLoginAccount account = FsLocalSaveHelper.getInstance().getSdkUserLoginRet();
					
					JSONObject objCallBack = null;
					if (account.accountDetail != null) {
						objCallBack = new JSONObject(account.accountDetail);
					} else {
						objCallBack = new JSONObject();
					}
					
					// Both nickName and unionUserId carry the login account value.
					objCallBack.put("nickName", loginUserInfo.getLoginAccount());//用户昵称
					objCallBack.put("unionUserId", loginUserInfo.getLoginAccount());//用户id
					objCallBack.put("sessionKey", loginUserInfo.getToken());//用于游戏验证登录合法性
					// Milliseconds since the epoch.
					objCallBack.put("timeStamp", System.currentTimeMillis());//用于游戏验证登录合法性
					objCallBack.put("is_card_verify", FusionSDK.getInstance().getIsCardVerify() + "");//是否验证实名认证
					objCallBack.put("unionage", FusionSDK.getInstance().getCardVerifyAge());//用户年龄
					objCallBack.put("app_version_code", getAppVersionCode(""));//版本号
					objCallBack.put("app_version_name", getAppVersionName(""));//显示版本号
					JyLog.i( "----------------------onSdkLoginSucc objCallBack = " + objCallBack.toString());
					// 调用js方法login进行回调
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "login", objCallBack.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static String getPhoneIMEI(Context context) {
		return DeviceIdUtil.getInstance().getDeviceId(context);
	}

	public static void logOut(String text) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			clearLoginData();
			// Login state is cleared before the reload, so the reloaded game starts a fresh login.
			ConchJNI.RunJS("window.location.reload()");
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}
	
	/**
	 * 清空账号登录相关数据，供代码调用
	 */
	public static void clearLoginData() {
		// Sends an all-empty login to JS and briefly caches that empty user; the next line nulls
		// it so a later login() starts a real SDK login instead of replaying it.
		onSdkLoginFailed();//登录失败，允许再次拉起登录
		
        mLoginUserInfo = null;//设为后续允许手动重新登录
        isInTheGame = false;
	}

	private static void doLogout() {
		// Hands the logout to the SDK using the stored _activity.
		JSBridge.appendLogDialog("-----FusionSDK.getInstance().logout");
		FusionSDK.getInstance().logout(_activity);
	}

	/**
	 * @param str 显示调试日志
	 */
	public static void showLog(String type,String tag,String str) {

		// Any other type writes nothing; a null type throws.
		if (type.equals("info")) {
			Log.i(tag, str);
		} else if (type.equals("warning")) {
			Log.w(tag, str);
		} else if (type.equals("error")) {
			Log.e(tag, str);
		}
	}

	public static void showLogDialog(String msg) {
		JSBridge.showLogDialog(msg);
	}
	/**
	 * @method void showError(String str) 显示调试日志
	 * @param str
	 * **/
	public static void showError(String str){
		JyLog.e(str);
	}
	
	/**
	 * @method void showWarn(String str) 警告
	 * @param str
	 * **/
	public static void showWarn(String str){
		JyLog.w(str);
	}

	/**
	 * @method void showInfo(String str) 提示
	 * @param str
	 * **/
	public static void showInfo(String str){
		JyLog.i(str);
	}

    /**
     * 清除登录状态后重新登录
     */
    public static void reLogin(String text) {
        // Both are cleared so login neither skips the call as pending nor replays a cached user.
        mIsSdkLogining = false;
        mLoginUserInfo = null;
        login(text);
    }
    
	public static void showUserCenter(String text) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			FusionSDK.getInstance().showUserCenter(_activity, true);
		} catch (Exception e) {
            JyLog.e(e.getMessage(), e);
		}
	}

	/**
	 * @method void showFloatView(String strJsonArgs) 显示隐藏浮点
	 * **/
	public static void showFloatView(final String strJsonArgs){
		if (!isUseFusionSdk()) {
			return;
		}
		// Parsing happens inside the runnable, so bad JSON is logged on the handler thread and the
		// caller never sees it.
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				try {
					JSONObject jsonArgs = new JSONObject(strJsonArgs);
					// Only "true", ignoring case, shows the view; a missing key gives "" and hides
					// it.
					boolean isShow = Boolean.parseBoolean(jsonArgs.optString("is_show"));
					doShowFloatView(isShow);
				} catch (Exception e) {
					JyLog.e(e.getMessage(), e);
				}
			}});
	}
	
	private static void doShowFloatView(final boolean isShow) {
		FusionSDK.getInstance().showFloatView(_activity, isShow);
	}
	
	/**
	 * Only logs the text and always returns "".
	 */
	public static String onCallGameFunctionCallback(String text){
		try {
			JSONObject funcParams = new JSONObject(text);
			String funcName = funcParams.optString("funcName");
			
			JyLog.i("----------------------onCallGameFunctionCallback objCallBack = " + text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
    /**
     * 游戏退出
     *
     * @return
     */
    public static boolean exitSDK() {
        try {
            // The SDK decides whether it shows its own exit dialog; false is returned only when an
            // exception is caught.
            if (FusionSDK.getInstance().isShowExitDialog()) {
                FusionSDK.getInstance().exit(_activity);
            } else {
                //sdk不显示退出框时，显示游戏自己的退出框
                showGameExitDialog(_activity);
            }
        } catch (Exception e) {
            JyLog.e(e.getMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * 展示游戏退出对话框
     *
     * @param activity
     */
    public static void showGameExitDialog(final Activity activity) {
        // Built on the UI thread; "确定" finishes the activity and ends the process, and "取消" only
        // closes the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("");
                builder.setMessage("你确定退出游戏吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        System.exit(0);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }

	/**
	 * @method void onSdkLoginFailed() 登录失败或者注销时要回调此接口
	 * **/
	public static void onSdkLoginFailed(){
		// All four fields are empty strings, so JS receives a login callback with an empty account
		// and token.
		LoginUserInfo userInfo = new LoginUserInfo("","","","");
		FunsionSdkUtils.onSdkLoginSucc(userInfo);
	}

    /**
     * sdk初始化成功后自动调用sdk登录
     */
    public static void autoSdkLoginAfterSdkInit() {
    		if (!isUseFusionSdk()) {
    			return;
    		}
    		
            // A login starts only when none is pending, init has succeeded, and the splash dialog
            // exists and allows it; login(null) takes the normal path.
            if (!FunsionSdkUtils.mIsSdkLogining && FunsionSdkUtils.isSdkInitSucc() && MainActivity.mSplashDialog != null && MainActivity.mSplashDialog.canSdkLogin) {
                FunsionSdkUtils.login(null);
            }
    }

    /**
     * 获取appVersionName 当前应用版本名
     */
    public static String getAppVersionName(String json){
        // Stays "0" if the package is not found; a null versionName becomes the string "null".
        String versionName = "0";
        try {
            PackageManager manager = MainActivity.s_oActivityInstance.getPackageManager();
            PackageInfo info = manager.getPackageInfo(MainActivity.s_oActivityInstance.getPackageName(), 0);
            versionName = info.versionName+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取appVersionCode 当前应用版本号
     */
    public static String getAppVersionCode(String json) {
        String versionCode= "0";
        try {
            PackageManager manager = MainActivity.s_oActivityInstance.getPackageManager();
            PackageInfo info = manager.getPackageInfo(MainActivity.s_oActivityInstance.getPackageName(), 0);
            // The integer versionCode is returned as a string, or "0" if the package is not found.
            versionCode = info.versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @method void rebootApp() 重启游戏
     */
    public static void rebootApp(String text) {
        // The text argument is ignored.
        GameUtils.rebootApp();
    }

    /**
	 * @method public void recharge(String text) 显示充值窗口函数
	 * @param text 充值信息
	 * **/
	public static void recharge(String text){
		// Passes the stored _activity to pay, which checks the same flag again.
		if (!isUseFusionSdk()) {
			return;
		}
		pay(_activity, text);
	}
}
