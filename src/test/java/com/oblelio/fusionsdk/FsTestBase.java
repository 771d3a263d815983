/*
 * Shared fixture for the FusionSDK tests. Each test gets fresh fusion and DJ backends, a vivo
 * account, a plain host activity and default init params, while one static listener records every
 * callback as a string in events. Tests call init, login or pay, then block in await or awaitToast
 * until the expected string or toast appears. events and lastLogin are static; setUpHost clears
 * events before each test, but lastLogin is not cleared.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import backend.DjBackend;
import backend.FusionBackend;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import launch.Pump;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A plain host activity, a recording FsListener, both backend stand-ins and a vivo account. */
@RunWith(RobolectricTestRunner.class)
public abstract class FsTestBase {
	/**
	 * Synchronized so that callbacks adding events and the waiting test reading them do not race.
	 */
	protected static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	protected static LoginUserInfo lastLogin;
	/**
	 * Each callback becomes one event string, the event name followed by its arguments, which is
	 * the exact text tests pass to await. For example, onInitFailed(2, 7, "app closed") records
	 * "initFailed 2 7 app closed".
	 */
	protected static final FsListener LISTENER = new FsListener() {
		public void onExitSuccess() { events.add("exit"); }
		public void onExtendResult(int type, String data) { events.add("extend " + type); }
		public void onInitFailed(int type, int code, String msg) { events.add("initFailed " + type + " " + code + " " + msg); }
		public void onInitSuccess() { events.add("initSuccess"); }
		public void onLoginFailed(String id, int type, int code, String msg) { events.add("loginFailed " + id + " " + type + " " + code + " " + msg); }
		// Keeps the latest login info for tests that inspect it.
		public void onLoginSuccess(String id, LoginUserInfo info) { lastLogin = info; events.add("loginSuccess " + id); }
		public void onLogoutFailed(int type, int code, String msg) { events.add("logoutFailed"); }
		public void onLogoutSuccess() { events.add("logout"); }
		public void onPayFailed(int type, int code, String msg) { events.add("payFailed " + type + " " + code + " " + msg); }
		public void onPaySuccess() { events.add("paySuccess"); }
		public void onExtendResult(String type, String data) { events.add("extend " + type); }
		// Function results record the name and the isConfirm entry, for example "check_privacy
		// true".
		public void onCallFunctionResult(String name, Map<String, Object> data) { events.add(name + " " + data.get("isConfirm")); }
	};

	protected FusionBackend fusion;
	protected DjBackend dj;
	protected Activity activity;
	protected FsInitParams params;

	@Before
	public void setUpHost() {
		fusion = new FusionBackend().start();
		dj = new DjBackend().start();
		VivoUnionSDK.setAccount("alice", "openid_alice", "auth_alice", true, 20);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Cleared after the activity is built and before any SDK call, so only this test's
		// callbacks are recorded.
		events.clear();
		// as w1.FunsionSdkUtils.initSDK fills them
		params = new FsInitParams();
		params.channel_tag = "default";
		params.isbugly = false;
		params.bugly_id = "YOUR_BUGLY_APP_ID";
		params.isSendActivation = false;
		// Privacy check on and phone-state permission check off; tests such as PermissionTest and
		// PrivacyTest change params before init.
		params.isCheckPrivacy = true;
		params.isCheckPhoneStatePermission = false;
	}

	@After
	public void stopBackends() {
		fusion.stop();
		dj.stop();
	}

	/**
	 * Starts init without waiting, for tests that act while init is still running.
	 */
	protected void startInit() {
		FusionSDK.getInstance().init(activity, params, LISTENER);
	}

	protected void init() {
		startInit();
		await("initSuccess");
	}

	/**
	 * Logs in with sdk name xiaoman and waits for that login's success event.
	 */
	protected void login() {
		FusionSDK.getInstance().login(activity, "xiaoman");
		await("loginSuccess xiaoman");
	}

	/**
	 * Pays for goods 6 with a role of data type 3; only the amount varies, so refusal tests can
	 * pass a negative one.
	 */
	protected void pay(double money) {
		FsPayParams p = new FsPayParams();
		p.setPayMoney(money);
		p.setGoodsId("6");
		p.setGoodsName("60 gems");
		p.setGoodsDesc("6 yuan for 60 gems");
		p.setCpOrderId("cp-1");
		FusionSDK.getInstance().pay(activity, p, role(3));
	}

	protected static GameRoleInfo role(int dataType) {
		GameRoleInfo r = new GameRoleInfo();
		r.setDataType(dataType);
		r.setRoleID("r1");
		r.setRoleName("Hero");
		r.setRoleLevel(3);
		r.setServerID(1);
		r.setServerName("S1");
		r.setCoinNum("0");
		return r;
	}

	protected static boolean has(String event) {
		synchronized (events) {
			return events.contains(event);
		}
	}

	/**
	 * On failure the message lists the events seen so far, so a missing callback shows what
	 * arrived instead.
	 */
	protected static void await(String event) {
		assertTrue("no " + event + " in " + events, Pump.until(() -> has(event), 10000));
	}

	protected static void awaitToast(String text) {
		assertTrue("no toast " + text, Pump.until(() -> ShadowToast.showedToast(text), 10000));
	}

	/** The showing AlertDialog with this title. */
	protected static AlertDialog awaitDialog(String title) {
		// A one-element array lets the lambda hand the matching dialog back out.
		AlertDialog[] found = new AlertDialog[1];
		assertTrue("no dialog " + title, Pump.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// Only a showing AlertDialog whose title equals the given title matches;
				// String.valueOf turns a null title into the text "null" instead of throwing.
				if (d instanceof AlertDialog && d.isShowing()
						&& title.equals(String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getTitle()))) {
					found[0] = (AlertDialog) d;
					return true;
				}
			}
			return false;
		}, 10000));
		return found[0];
	}

	/**
	 * Reads resource text through the host activity, so expected toasts follow the SDK's own
	 * strings.
	 */
	protected String str(int id) {
		return activity.getString(id);
	}
}
