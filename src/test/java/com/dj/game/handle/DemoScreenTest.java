/*
 * Exercises MainActivity's buttons end to end against DjBackend and the vivo SDK: the online
 * version check at start, login with token check, pay through order create and order check, logout
 * from both sides, the role report, the exit dialog, and the completion of a paid order whose
 * check failed. Each test reads the request parameters the backend recorded, together with the
 * toasts and logs Robolectric captured.
 */
package com.dj.game.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import launch.Pump;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DemoScreenTest extends DemoBase {

	/**
	 * Counts every captured log line that contains the text, so a log written twice gives 2.
	 */
	private static long logged(String text) {
		return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
	}

	@Test
	public void startChecksOnlineVersion() {
		// The init log must appear exactly once, from the activity built in DemoBase.
		assertEquals(1, logged("11初始化成功"));
		await(() -> logged("获取VivoGetOnlineVersion数据成功") == 1);
		assertEquals(1, backend.requests("/channel/vivo/getOnlineVersion").size());
		assertNull(shadowOf(act).getNextStartedActivity());

		// With an online version set, a second activity must open the vivo game jump link with the
		// download token. The first activity started nothing because the backend had no version
		// yet.
		backend.setOnlineVersion(5, "dl-token");
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// peek leaves the intent queued, so getNextStartedActivity below can still take it.
		await(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent view = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("vivogame://game.vivo.com/openjump?"));
		assertEquals("dl-token", view.getData().getQueryParameter("downloadToken"));
	}

	@Test
	public void loginShowsUserAndChecksToken() {
		String text = login();
		Map<String, String> sent = backend.requests("/user/login").get(0);
		assertEquals("openid-1", sent.get("ChannelUserId"));
		assertEquals("vtok", sent.get("ChannelToken"));
		Map<String, String> check = backend.requests("/user/checkToken").get(0);
		// The token check carries the user id the login answered, 100001, and the info text shows
		// the same token that was checked.
		assertEquals("100001", check.get("UserId"));
		assertTrue(text, text.startsWith("userId: 100001\ntoken: " + check.get("Token") + "\n渠道用户id:openid-1\n渠道用户名: alice\n"));
		assertTrue(text, text.endsWith("登录校验地址: http://127.0.0.1:18602/user/checkToken"));
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertEquals(1, VivoUnionSDK.reportedRoles.size());

		// after a server error, another account that is not certified
		Vivo163_ChannelManager.getInstance().onGotError(1);
		// A server error is reported to the singleton manager before the second login, and that
		// login must still succeed with the new account.
		VivoUnionSDK.setAccount("bob", "openid-2", "vtok2", false, 0);
		assertTrue(login().contains("渠道用户id:openid-2\n"));
		// An uncertified account of age 0 is sent as isCertified 0 and age 0, which shows how
		// setAccount's last two arguments reach IdcardAuthInfo.
		assertEquals("{\"age\":0,\"isCertified\":0}", backend.requests("/user/login").get(1).get("IdcardAuthInfo"));
	}

	@Test
	public void payCancelledPaidAndIgnoredAfterLogout() {
		login();
		// Before setPayForTest(true) the vivo pay is cancelled, so this pay creates an order but
		// never checks it.
		click("pay_button");
		awaitToast("支付取消");
		Map<String, String> order = backend.requests("/order/create").get(0);
		assertEquals("100001", order.get("UserId"));
		assertEquals("10", order.get("Amount"));
		assertTrue(backend.requests("/order/check").isEmpty());

		VivoUnionSDK.setPayForTest(true);
		click("pay_button");
		awaitToast("支付成功");
		assertEquals(2, backend.requests("/order/create").size());
		assertEquals(1, backend.requests("/order/check").size());
		assertEquals(1, VivoUnionSDK.completedTransNos.size());

		// After logout the pay button must do nothing: no new order and no toast, still true after
		// Pump.run(300).
		click("logout_button");
		int toasts = ShadowToast.shownToastCount();
		click("pay_button");
		Pump.run(300);
		assertEquals(2, backend.requests("/order/create").size());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void payAfterLoginWaitCancelledAndOnOrderNetworkError() {
		click("login_button");
		// Cancelling the progress dialog while login waits must not stop the token check, and pay
		// still works afterwards.
		await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ShadowDialog.getLatestDialog().cancel();
		await(() -> ShadowToast.showedToast("验证登陆成功"));
		click("pay_button");
		awaitToast("支付取消");

		// With the backend stopped, order creation fails and the pay ends in the failure toast.
		backend.stop();
		click("pay_button");
		awaitToast("支付失败");
	}

	@Test
	public void logoutByButtonAndByVivo() {
		// The info text after logout: each label on its own line with an empty value.
		String empty = "userId:\ntoken:\n渠道用户id:\n渠道用户名:\n渠道用户token:\n";
		login();
		click("logout_button");
		assertEquals(empty, info());
		assertTrue(ShadowToast.showedToast("注销成功"));

		// Resetting the toasts means the await below can only match the toast from the vivo-side
		// logout.
		ShadowToast.reset();
		assertTrue(login().startsWith("userId: 100001"));
		// A logout started from the vivo side must clear the info text the same way as the button.
		VivoUnionSDK.logoutForTest(0);
		awaitToast("注销成功");
		assertEquals(empty, info());
	}

	@Test
	public void roleButtonReachesVivo() {
		click("up_role_button");
		List<VivoRoleInfo> roles = VivoUnionSDK.reportedRoles;
		assertEquals(1, roles.size());
		// The role values the button sends, as they arrive in VivoRoleInfo.
		assertEquals("1235698465", roles.get(0).getRoleId());
		assertEquals("1358", roles.get(0).getZoneId());
		assertEquals("11", roles.get(0).getRoleLevel());
	}

	@Test
	public void exitDialogCancelStaysConfirmFinishes() {
		click("exit_button");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Gives posted work a chance to run before checking that the activity stays open.
		Pump.advance(0);
		assertFalse(act.isFinishing());
		assertEquals(0, ShadowToast.shownToastCount());

		// Back opens a new exit dialog instead of reusing the cancelled one.
		act.onBackPressed();
		AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(back != dialog && back.isShowing());
		back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pump.advance(0);
		assertTrue(ShadowToast.showedToast("由渠道退出界面退出"));
		assertTrue(act.isFinishing());
	}

	@Test
	public void missedOrderCompletedOnNextLogin() {
		login();
		// One order check fails, so the pay ends in the in-progress toast and vivo is not told the
		// transaction is complete.
		backend.failOrderChecks(1);
		VivoUnionSDK.setPayForTest(true);
		click("pay_button");
		awaitToast("支付进行中");
		assertTrue(VivoUnionSDK.completedTransNos.isEmpty());

		// The next login checks the same order id again and completes the transaction, without
		// showing a pay success toast.
		login();
		await(() -> VivoUnionSDK.completedTransNos.size() == 1);
		List<Map<String, String>> checks = backend.requests("/order/check");
		assertEquals(checks.get(0).get("OrderId"), checks.get(1).get("OrderId"));
		assertFalse(ShadowToast.showedToast("支付成功"));
	}
}
