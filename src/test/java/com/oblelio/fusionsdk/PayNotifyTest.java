/*
 * Calls JyApiManager's notify requests directly. An unknown bill number makes pay_notify fail; the
 * test expects four requests over at least 15000 ms, then the error toast. pay_notify_custom first
 * answers true, and after a non-zero code it reports false with the backend's message.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyJsonObject;

import launch.Pump;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayNotifyTest extends FsTestBase {

	/**
	 * Records each result as type, ok and result, for example "109 true ok".
	 */
	private final JyRequestCallback recorder = (type, ok, result) -> events.add(type + " " + ok + " " + result);

	@Test
	public void payNotifyRetriesThreeTimesThenTips() {
		init();
		FsOrderInfo order = new FsOrderInfo();
		order.setFsBillNo("FS-unknown");
		order.setPayMoney(6);
		long start = System.currentTimeMillis();
		JyApiManager.getInstance().callPayNotify(activity, "xiaoman", order, "");
		String tip = "充值成功后，通知游戏服务器发生错误，code=1,msg=unknown fs_bill_no";
		assertTrue(Pump.until(() -> ShadowToast.showedToast(tip), 25000));
		assertTrue(System.currentTimeMillis() - start >= 15000);
		// Four requests: the first try plus three retries.
		assertEquals(4, fusion.requests("pay_notify").size());
	}

	@Test
	public void payNotifyCustomAnswersTrueThenFalse() throws Exception {
		init();
		JyApiManager.getInstance().callPayNotifyCustom(activity, (JyJsonObject) new JyJsonObject().put("fs_bill_no", "FS1"), recorder);
		await("109 true ok");
		fusion.setCode("pay_notify_custom", 2, "bad bill");
		JyApiManager.getInstance().callPayNotifyCustom(activity, (JyJsonObject) new JyJsonObject().put("fs_bill_no", "FS2"), recorder);
		assertTrue(Pump.until(() -> has("109 false bad bill"), 25000));
		// Five in total: one for FS1, which succeeded, and four for FS2, the first try plus three
		// retries.
		assertEquals(5, fusion.requests("pay_notify_custom").size());
	}

	@Test
	public void fsExtInfoGivesTheAnswer() {
		init();
		JyApiManager.getInstance().callFsExtInfoRequest(activity, recorder);
		await("0 true {\"code\":0,\"msg\":\"ok\"}");
	}
}
