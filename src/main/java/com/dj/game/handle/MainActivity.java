/*
 * Demo game screen that drives the DJ_GameProxy singleton. onCreate requests the proxy's
 * initialisation and registers a user listener for account switch and logout. It then binds five
 * buttons to login, pay, logout, role upload and exit, and each Activity lifecycle callback is
 * forwarded to the same proxy. mUser holds the current account: a successful login or switch sets
 * it, a successful logout clears it, and doCheckLogin reads it and uploads role data once the
 * token check succeeds. Back press and the exit button share doExit, so the screen closes only
 * through the proxy's exit callbacks.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.tools.http.DJ_CheckReLogin_Http;
import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.start.DJ_CheckAfter;
import com.dj.tools.utils.DJ_Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button mLogonBtn;

	private Button mPayBtn;

	private Button mLogoffBtn;

	private Button mExitBtn;
	
	private Button mUpRoleBtn;
	
	private Activity mActivity;

	private TextView mUserInfoTv;

	/**
	 * Current account; null before any login and after a successful logout, which is why
	 * doCheckLogin checks it before use.
	 */
	private DJ_User mUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mActivity=this;
		// Layout and view ids are resolved from resource names through DJ_Utils, so these strings
		// must match the packaged resource names exactly.
		setContentView(DJ_Utils.getLayoutId(this, "sdk_demo_game_activity"));

		// ---设置初始化方法
		DJ_GameProxy.getInstance().appInit(this, true, new DJ_InitCallback() {

			@Override
			public void onSuccess(String msg) {
				DJ_Log.d("11初始化成功");
			}

			@Override
			public void onFailed(int code, String msg) {
				DJ_Log.d("初始化失败");
			}
		});
		// The init outcome is only logged; nothing below waits for it before registering the
		// listener and wiring the buttons.
		DJ_GameProxy.getInstance().onCreate(savedInstanceState);

		// ----SDK接口调用示例---///
		// 切换账号回调的实现方式，请在MainActivity这个类来实现
		// 实现后，在CP调用登陆前，调用以下代码
		DJ_GameProxy.getInstance()
				.setUserListener(MainActivity.this, new DJ_UserListener() {
					@Override
					public void onSwitchUser(DJ_User user, int resultCode) {
						// Code 0 replaces mUser and shows its fields, and code 2 is treated as a
						// cancel. Every other code is reported as a failure, and in both of those
						// cases mUser keeps its previous value.
						switch (resultCode) {
						case 0:
							// 切换账号成功，登录成功回调
							mUser = user;
							DJ_Log.d("切换账号成功");
							mUserInfoTv.setText("userId: " + mUser.getUserId()
									+ "\ntoken:" + mUser.getToken()
									+ "\n渠道用户id:" + mUser.getChannelUserId()
									+ "\n渠道用户名: " + mUser.getChannelUserName()
									+ "\n渠道用户Token: "
									+ mUser.getChannelToken() + "\n登录校验地址:"
									+ mUser.getCheckTokenUrl());
							Toast.makeText(MainActivity.this, "切换账号成功",
									Toast.LENGTH_SHORT).show();
							break;
						case 2:
							// 切换账号取消回调
							DJ_Log.d("切换账号取消");
							Toast.makeText(MainActivity.this, "切换账号取消",
									Toast.LENGTH_SHORT).show();
							break;
						default:
							DJ_Log.d("切换账号失败");
							Toast.makeText(MainActivity.this, "切换账号失败",
									Toast.LENGTH_SHORT).show();
							break;
						}

					}

					@Override
					public void onLogout(int resultCode, Object data) {
						// Only code 0 clears mUser and blanks the info text; any other code leaves
						// the current user in place.
						switch (resultCode) {
						case 0:
							// 注销成功回调
							mUser = null;
							mUserInfoTv
									.setText("userId:\ntoken:\n渠道用户id:\n渠道用户名:\n渠道用户token:\n");
							DJ_Log.d("注销成功");
							Toast.makeText(MainActivity.this, "注销成功",
									Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(MainActivity.this, "注销失败",
									Toast.LENGTH_LONG).show();
							DJ_Log.d("注销失败");
							break;
						}

					}
				});

		// mUserInfoTv is assigned here, after the user listener above is registered; that listener
		// writes to it, so it needs this assignment done before its callbacks run.
		mLogonBtn = (Button) findViewById(DJ_Utils.getId(this, "login_button"));
		mPayBtn = (Button) findViewById(DJ_Utils.getId(this, "pay_button"));
		mLogoffBtn = (Button) findViewById(DJ_Utils.getId(this,
				"logout_button"));
		mUpRoleBtn = (Button) findViewById(DJ_Utils.getId(this,
				"up_role_button"));
		mExitBtn = (Button) findViewById(DJ_Utils.getId(this, "exit_button"));
		mUserInfoTv = (TextView) findViewById(DJ_Utils.getId(this,
				"user_info_text"));

		mLogonBtn.setOnClickListener(this);
		mPayBtn.setOnClickListener(this);
		mUpRoleBtn.setOnClickListener(this);
		mLogoffBtn.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// These lifecycle methods call the superclass first and then forward to the proxy.
		DJ_GameProxy.getInstance().onStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		DJ_GameProxy.getInstance().onResume(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		DJ_GameProxy.getInstance().onPause(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		DJ_GameProxy.getInstance().onRestart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		DJ_GameProxy.getInstance().onStop(this);
	}

	@Override
	public void onDestroy() {
		Log.d("CP", "onDestroy");
		// Here the order is reversed: the proxy is torn down before super.onDestroy runs.
		DJ_GameProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DJ_GameProxy.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DJ_GameProxy.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		DJ_GameProxy.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		DJ_GameProxy.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
	}
	@Override
	public void onBackPressed() {
		// Back press does not finish the activity directly; doExit lets the proxy choose between
		// the game's dialog and the channel's exit.
		doExit();
	}

	@Override
	public void onClick(View v) {
		// Clicked views are matched by identity against the stored buttons; a view that is not one
		// of them does nothing.
		if (mLogonBtn == v) {
			doLogin();
		} else if (mPayBtn == v) {
			doPay();
		} else if (mLogoffBtn == v) {
			doLogOff();
		} else if (mExitBtn == v) {
			doExit();
		}else if(mUpRoleBtn==v)
		{
			doSetRoleData();
			}
	}

	private void doLogin() {
		// On success the returned user replaces mUser, its fields are shown, and the token is
		// verified with the server. On failure, code 2 is logged as a cancel, but both branches
		// show the SDK's message in the same way.
		DJ_GameProxy.getInstance().login(this, new DJ_LoginCallBack() {
			@Override
			public void onLoginSuccess(DJ_User user) {
				Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_LONG)
						.show();
				mUser = user;
				mUserInfoTv.setText("userId: " + mUser.getUserId()
						+ "\ntoken: " + mUser.getToken() + "\n渠道用户id:"
						+ mUser.getChannelUserId() + "\n渠道用户名: "
						+ mUser.getChannelUserName() + "\n渠道用户Token: "
						+ mUser.getChannelToken() + "\n登录校验地址: "
						+ mUser.getCheckTokenUrl());

				// This must run after mUser is set, because doCheckLogin returns early when mUser
				// is null.
				doCheckLogin();

			}

			@Override
			public void onLoginFailed(int code, String message) {
				switch (code) {
				case 2:
					Toast.makeText(MainActivity.this, message,
							Toast.LENGTH_LONG).show();
					DJ_Log.d("取消登录");
					break;
				default:
					// 其他登录失败情况
					Toast.makeText(MainActivity.this, message,
							Toast.LENGTH_LONG).show();
					DJ_Log.d("登录失败:" + message);
					break;
				}

			}
		});
	}

	private void doPay() {
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeString = format.format(new Date());

		// 支付接口调用示例
		DJ_PayParams payParams = new DJ_PayParams();
		payParams.setAmount(10);
		payParams.setProductId("123");
		payParams.setProductName("10钻石");
		payParams.setBody("获取10钻石");
		payParams.setCallBackUrl("http://testsdk.example/newsdk/paycallback.aspx");
		// The order id is "game" followed by the 17-digit timestamp (year down to milliseconds).
		// Two payments started within the same millisecond therefore get the same id.
		payParams.setAppOrderId("game" + timeString);
		payParams.setAppExtInfo("支付回调拓展字段");
		// 调用支付接口
		DJ_GameProxy.getInstance().startPay(this, payParams,
				new DJ_PayCallBack() {
					@Override
					public void onPayCallback(int retCode, String message) {
						// Code 0 means success, 2 cancel and 3 in progress; any other code is
						// shown as a failure. Each branch only shows a toast and changes no game
						// state.
						switch (retCode) {
						case 0:
							Toast.makeText(MainActivity.this, "支付成功",
									Toast.LENGTH_LONG).show();
							break;
						case 2:
							Toast.makeText(MainActivity.this, "支付取消",
									Toast.LENGTH_LONG).show();
							break;
						case 3:
							Toast.makeText(MainActivity.this, "支付进行中",
									Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(MainActivity.this, "支付失败",
									Toast.LENGTH_LONG).show();
							break;
						}
					}

				});
	}

	private void doLogOff() {
		// No callback is passed; the only logout handling in this class is the listener's onLogout
		// registered in onCreate.
		DJ_GameProxy.getInstance().logout(this,"注销");
	}

	private void doExit() {
		// onGameExit lets the game show its own confirm dialog, while onChannelExit finishes the
		// activity at once.
		DJ_GameProxy.getInstance().exit(this, new DJ_ExitCallback() {

			@Override
			public void onGameExit() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setTitle("游戏自带退出界面");
				// The negative button carries the confirm label and finishes the activity; the
				// positive button carries the cancel label and only dismisses the dialog.
				builder.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});

				builder.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

				builder.show();
			}

			@Override
			public void onChannelExit() {
				Toast.makeText(MainActivity.this, "由渠道退出界面退出",
						Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
	/**
	 * 上传角色信息
	 * 
	 */
	private void doSetRoleData() {
		// All values are fixed sample strings sent together as one map; because it is a HashMap, a
		// key put twice keeps only its last value.
		Map<String, String> data = new HashMap<String, String>();
		data.put("TypeId", "1");
		data.put("RoleId", "1235698465"); // 角色id。
		data.put("RoleName", "欧阳锋"); // 角色名称。
		data.put("RoleLevel", "11"); // 角色等级。
		data.put("ZoneId", "1358"); // 区服id。
		data.put("ZoneName", "狂战一区"); // 区服名称。
		data.put("Balance", "3"); // 角色余额。
		data.put("Vip", "11"); // VIP 等级
		data.put("PartyId", "110"); // 帮派id；
		data.put("PartyName", "丐帮"); // 帮派名称。
		data.put("Vip", "11");// VIP 等级
		data.put("CreateTime", "1465723191"); // 角色创建的时间戳（以秒为单位）。

		DJ_GameProxy.getInstance().setRoleData(this, data);
	}
	
	/**
	 * 测试令牌校验
	
	*/
	protected void doCheckLogin() {
		// Guards callers that arrive without a login; the login path always sets mUser before
		// calling this.
		if (mUser == null) {
			showToast("请先登陆");
			return;
		}
		DJ_CheckReLogin_Http djCheckLogin_http = new DJ_CheckReLogin_Http(this);
		djCheckLogin_http.checkLogin(mUser, new DJ_CheckAfter<String>() {

			@Override
			public void afterSuccess(String result) {
				// Role data is uploaded only after the server accepts the token; a failed check
				// shows a toast and uploads nothing.
				doSetRoleData();
				showToast("验证登陆成功");
			}

			@Override
			public void afterFailed(String message, Exception e) {
				showToast("验证登陆失败");
			}
		});
	}
	
	private void showToast(String msg) {
		// Uses mActivity, which is set in onCreate, so this must not be called before onCreate has
		// run.
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}
}
