/*
 * Pay is refused before login, for a negative amount, and when pay_request answers code 1001.
 * After the code is cleared, two pays in a row send two pay requests but create only one DJ order.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import launch.Pump;

import org.junit.Test;

public class PayRefusalTest extends FsTestBase {

	@Test
	public void refusedPays() {
		init();
		pay(6);
		awaitToast("暂未登录不可使用充值功能");
		login();
		pay(-1);
		awaitToast("充值金额不能小于0");
		fusion.setCode("pay_request", 1001, "no goods");
		pay(6);
		await("payFailed 3 1001 no goods");
		fusion.setCode("pay_request", 0, null);
		pay(6);
		pay(6);
		// Waits for the first order, then runs 1000 more so that a second order would have time to
		// appear.
		assertTrue(Pump.until(() -> dj.requests("/order/create").size() == 1, 10000));
		Pump.run(1000);
		assertEquals(2, fusion.requests("pay_request").size());
	}
}
