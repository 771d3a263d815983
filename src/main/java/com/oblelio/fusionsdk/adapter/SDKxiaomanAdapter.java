/*
 * Connects the fusion SDK's BaseAdapter hooks to the DJ_GameProxy singleton. initSDK starts the
 * channel SDK and registers a user listener, while login, logout, pay, role reporting, exit and
 * the activity lifecycle calls are forwarded to the proxy. Results come back through callbacks
 * that call the inherited after* methods. mIsInGame becomes true once role info is submitted and
 * false when a login starts, and it decides whether a switch or logout counts as an in-game
 * logout. That case is saved in shared preferences under xiaoman_is_logout; the next login call
 * reads it, resets it and returns without contacting the SDK.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.Toast;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_IGameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.dj.tools.utils.DJ_Log;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * DJ 渠道 SDK 适配器
 */
public class SDKxiaomanAdapter extends BaseAdapter {

	/**
	 * Stored in initSDK, but the rest of the class calls DJ_GameProxy.getInstance() directly.
	 */
	private DJ_IGameProxy sdkIns = null;
	/**
	 * Set to true as soon as initSDK begins, before the result arrives; only the failure callback
	 * sets it back to false.
	 */
	boolean isInit = false;// 是否成功初始化SDK的标志
	/**
	 * Latest channel user, set on login success or on an account switch and cleared on a
	 * successful logout.
	 */
	private DJ_User mUser;
	private boolean mIsInGame;

	/**
	 * Only the exact stored string "true" counts as logged out; any other value reads as false.
	 */
	private boolean getIsLogout() {
		String isLogout = JyUtil.getSharedPreferences(_appActivity, "xiaoman_is_logout");
		return isLogout.equals("true");
	}

	/**
	 * 设置用户是否登出
	 * @param isLogout
	 */
	private void setIsLogout(boolean isLogout) {
		// 只有在游戏中登出才记录为true
		String isLogoutStr = "false";
		// A logout before any role info has been submitted is stored as "false", so it does not
		// suppress the next login.
		if(isLogout && mIsInGame) {
			isLogoutStr = "true";
		}
		JyUtil.setSharedPreferences(_appActivity, "xiaoman_is_logout", isLogoutStr);
	}

	/**
	 * 初始化SDK，完成后回调
	 * afterInitSDK();
	 * 或 afterInitSDKFailed();
	 */
	@Override
	public void initSDK(final Activity activity) {
		JyLog.i("----------SDKxiaomanAdapter.initSDK");
		isInit = true;
		boolean isLandscape = false;
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			// getBoolean returns false when the key is absent, so the SDK is then initialised in
			// portrait.
			isLandscape = info.metaData.getBoolean("FS_IS_LANDSCAPE");
		} catch (NameNotFoundException e) {
			JyLog.e("未找到FS_IS_LANDSCAPE:", e);
		}
		JyLog.i("----------SDKxiaomanAdapter call sdk init");
		sdkIns = DJ_GameProxy.getInstance();
		// The init result arrives through this callback: success reaches afterInitSDK via
		// onInitSucc, while failure is reported first and isInit is cleared afterwards.
		DJ_GameProxy.getInstance().appInit(activity, isLandscape, new DJ_InitCallback() {

			@Override
			public void onSuccess(String description) {
				DJ_Log.d("11初始化成功");
				onInitSucc(activity);
			}

			@Override
			public void onFailed(int code, String description) {
				DJ_Log.d("初始化失败");
				afterInitSDKFailed(code, description);
				isInit = false;
			}
		});
		// Passes a null saved-state bundle to the proxy's onCreate.
		DJ_GameProxy.getInstance().onCreate(null);

		DJ_GameProxy.getInstance().setUserListener(activity, new DJ_UserListener() {

			@Override
			public void onSwitchUser(DJ_User user, int code) {
				// Per the logged messages, code 0 is a successful switch, 2 is a cancel and any
				// other code is a failure.
				switch (code) {
				case 0:
					// 切换账号成功
					mUser = user;
					DJ_Log.d("切换账号成功");
					// In game, the switch is reported as a logout, and the stored flag makes the
					// game's next login call return early; outside the game, the new user is
					// reported straight away as a login.
					if (mIsInGame) {
						// 在游戏中切换账号，要弹出游戏登录框
						setIsLogout(true);
						afterLogoutSDK();
					} else {
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("uid", mUser.getUserId());
						data.put("token", mUser.getToken());
						data.put("channel_id", mUser.getChannelUserId());
						data.put("channel_name", mUser.getChannelUserName());
						afterLoginSDK(new ApiLoginAccount(mUser.getUserId(), data));
						JyLog.i("-------------------uid1 = " + mUser.getUserId());
					}
					break;
				case 2:
					// 切换账号取消
					DJ_Log.d("切换账号取消");
					break;
				default:
					// 切换账号失败
					DJ_Log.d("切换账号失败");
					break;
				}
			}

			@Override
			public void onLogout(int code, Object description) {
				// Only code 0 clears the user and reports the logout; the stored flag becomes
				// "true" only if mIsInGame is set.
				if (code == 0) {
					DJ_Log.d("注销成功");
					mUser = null;
					setIsLogout(true);
					afterLogoutSDK();
				} else {
					DJ_Log.d("注销失败");
				}
			}

		});
	}

	private void onInitSucc(Activity activity) {
		afterInitSDK();
	}

	/**
	 * 登录接口
	 */
	@Override
	public void login(Activity activity, String platformName) {
		// Read before the reset below; reversing the two steps would make isLogout always false,
		// so no login would ever be skipped.
		boolean isLogout = getIsLogout();
		// 登录时将登出标志置为false
		setIsLogout(false);
		if(isLogout) {
			// 游戏中登出后的首次登录请求直接忽略
			return;
		}
		// From here until submitGameRoleInfo runs, account switches are reported as logins rather
		// than logouts.
		mIsInGame = false;
		DJ_GameProxy.getInstance().login(activity, new DJ_LoginCallBack() {
			@Override
			public void onLoginSuccess(DJ_User user) {
				mUser = user;

				HashMap<String, String> tokenInfo = new HashMap<String, String>();
				tokenInfo.put("uid", mUser.getUserId());
				tokenInfo.put("token", mUser.getToken());
				tokenInfo.put("channel_id", mUser.getChannelUserId());
				tokenInfo.put("channel_name", mUser.getChannelUserName());

				afterLoginSDK(new ApiLoginAccount(mUser.getUserId(), tokenInfo));
				JyLog.i("-------------------uid2 = " + mUser.getUserId());

			}

			@Override
			public void onLoginFailed(int code, String description) {
				// Neither a cancel (code 2) nor a failure is passed to the fusion layer; both are
				// only logged.
				if(code == 2) {
					DJ_Log.d("取消登录");
				} else {
					DJ_Log.d("登录失败:"+description);
				}
			}
		});
	}

	/**
	 * 登出接口
	 */
	@Override
	public void logout(Activity activity) {
		DJ_GameProxy.getInstance().logout(activity,"注销");
	}

	/**
	 * 是否总是显示退出SDK面板 <br>
	 * true 总是显示退出页面
	 */
	@Override
	public boolean isShowExitDialog() {
		return true;
	}

	/**
	 * SDK支付接口
	 */
	@Override
	public void pay(final Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo,
			JSONObject statisticsData) {
		// The (int) cast keeps only the low 32 bits of the long amount, so values beyond
		// Integer.MAX_VALUE would wrap.
		DJ_PayParams params = new DJ_PayParams();
		// 支付金额
		params.setAmount((int) fsOrderInfo.getPayMoneyLong());
		// 应用内计费点id
		String inappData = fsOrderInfo.getGoodsId();
		// 针对w1, w2这种直接用金额作为商品id的处理
		String appName = getSdkParam("fs_app_name");
		// For app names starting with w or W, the product id is replaced by the amount as text,
		// e.g. amount 600 with goods id "gem_60" sends "600"; an id already equal to "600" is
		// kept.
		if ((appName.startsWith("w") || appName.startsWith("W")) && !inappData.equals(""+fsOrderInfo.getPayMoneyLong())) {
			inappData = fsOrderInfo.getPayMoneyLong()+"";
		}
		params.setProductId(inappData);

		// 应用内产品名称
		params.setProductName(fsOrderInfo.getGoodsName());

		// 商品描述
		params.setBody(fsOrderInfo.getGoodsDesc());

		// 支付结果回调通知地址
		params.setCallBackUrl(fsOrderInfo.getFsNotifyUrl());

		// 应用支付订单（流水号）,应用内部请求支付的订单号
		params.setAppOrderId(fsOrderInfo.getFsBillNo());
		
		// The fusion bill number is sent both as the app order id and as the extra info.
		params.setAppExtInfo(fsOrderInfo.getFsBillNo());
		DJ_GameProxy.getInstance().startPay(activity, params, new DJ_PayCallBack() {
			@Override
			public void onPayCallback(int resultCode, String description) {
				// Only result 0 shows a toast; other result codes give no feedback, and nothing is
				// passed to the fusion layer.
				if (resultCode == 0) {
					Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 显示或隐藏SDK的浮动功能按钮
	 */
	@Override
	public void showFloatView(Activity activity, boolean isShow) {
		// 没有悬浮窗口
	}

	/**
	 * 提交角色信息
	 */
	@Override
	public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
		// Maps the game's data types to the TypeId codes listed in doSetRoleData: 1 to 1 (create
		// role), 3 to 0 (enter game) and 2 to 2 (level up); any other type stays -1 and nothing is
		// reported.
		int typeId = -1;
		switch (gameRoleInfo.getDataType()) {
		case 1:
			typeId = 1;
			break;
		case 3:
			typeId = 0;
			break;
		case 2:
			typeId = 2;
			break;
		}
		// mIsInGame is set even when the type was not reported, so any role submission marks the
		// player as in game.
		if (typeId >= 0)
			doSetRoleData(gameRoleInfo, typeId);
		
		// 进入游戏状态
		mIsInGame = true;
	}

	/**
	 * 向SDK上报用户角色信息
	 * 
	 * @param gameRoleBean
	 * @param typeId
	 */
	private void doSetRoleData(GameRoleInfo gameRoleBean, int typeId) {
		// Every value is sent as a string, and numeric fields are converted by string
		// concatenation.
		Map<String, String> extraData = new HashMap<String, String>();
		extraData.put("TypeId", "" + typeId); // 类型：0：进入游戏；1：创建角色；2：升级
		extraData.put("RoleId", gameRoleBean.getRoleID()); // 游戏角色ID
		extraData.put("RoleName", gameRoleBean.getRoleName()); // 游戏角色名称
		extraData.put("RoleLevel", "" + gameRoleBean.getRoleLevel()); // 角色等级；
		extraData.put("ZoneId", "" + gameRoleBean.getServerID()); // 区服ID ；
		extraData.put("ZoneName", gameRoleBean.getServerName()); // 区服名称；
		extraData.put("Balance", gameRoleBean.getCoinNum()); // 角色的游戏币数量
		extraData.put("Vip", "" + gameRoleBean.getVipLevel()); // 角色vip等级
		extraData.put("PartyId", gameRoleBean.getFamilyId()); // 公会ID
		extraData.put("PartyName", gameRoleBean.getFamilyName()); // 公会名称
		extraData.put("CreateTime", "" + gameRoleBean.getCreateRoleTime()); // 角色创建时间
		// Reports through getAppActivity() rather than through an activity passed by the caller.
		DJ_GameProxy.getInstance().setRoleData(getAppActivity(), extraData);
	}

	/* BEGIN Activity 生命周期 */
	@Override
	public void onStart(Activity activity) {
		// onStart, onRestart, onResume and onPause run the base class first and then the proxy;
		// onStop and onDestroy call the proxy first.
		JyLog.i("----------SDKxiaomanAdapter.onStart");
		super.onStart(activity);
		DJ_GameProxy.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		JyLog.i("----------SDKxiaomanAdapter.onRestart");
		super.onRestart(activity);
		DJ_GameProxy.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		JyLog.i("----------SDKxiaomanAdapter.onResume");
		super.onResume(activity);
		DJ_GameProxy.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		JyLog.i("----------SDKxiaomanAdapter.onPause");
		super.onPause(activity);
		DJ_GameProxy.getInstance().onPause(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		JyLog.i("----------SDKxiaomanAdapter.onDestroy");
		DJ_GameProxy.getInstance().onDestroy(activity);
		super.onDestroy(activity);
	}

	@Override
	public void onStop(Activity activity) {
		JyLog.i("----------SDKxiaomanAdapter.onStop");
		DJ_GameProxy.getInstance().onStop(activity);
		super.onStop(activity);
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		JyLog.i("----------SDKxiaomanAdapter.onCreate");
	}

	@Override
	public void onNewIntent(Intent intent) {
		JyLog.i("----------SDKxiaomanAdapter.onNewIntent");
		super.onNewIntent(intent);
		DJ_GameProxy.getInstance().onNewIntent(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		JyLog.i("----------SDKxiaomanAdapter.onSaveInstanceState");
		// The instance-state hooks forward only to the proxy and do not call the base class.
		DJ_GameProxy.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		JyLog.i("----------SDKxiaomanAdapter.onRestoreInstanceState");
		DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		JyLog.i("----------SDKxiaomanAdapter.onActivityResult");
		super.onActivityResult(activity, requestCode, resultCode, data);
		DJ_GameProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
	/* END Activity 生命周期 */

	/* BEGIN 联运SDK退出 */
	/**
	 * 调用联运SDK的退出方法
	 */
	@Override
	public void exit(final Activity activity) {
		// The channel decides the path: onChannelExit means the channel handled the exit, so the
		// game exits at once, while onGameExit makes the game confirm with its own dialog.
		DJ_GameProxy.getInstance().exit(activity, new DJ_ExitCallback() {

			@Override
			public void onGameExit() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("退出游戏");
				// The negative button, labelled 确定 (OK), is the one that exits; the positive 取消
				// (Cancel) button only closes the dialog.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						afterExitSDK();
					}
				});
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}

			@Override
			public void onChannelExit() {
				afterExitSDK();
			}
		});
	}

	/* END 联运SDK退出 */
	@Override
	public boolean isCheckPermission() {
		// 传递null（默认必须获取所有权限，读写手机储存、读取手机状态）
		FusionPermissionManagement2.setMustPermissions(null);
		// The required permission list is cleared before deferring to the base class's check.
		return super.isCheckPermission();
	}

	@Override
	public boolean isCheckPrivacy() {
		return false;
	}

}
