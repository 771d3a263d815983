package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Map;

import launch.Pump;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends FsTestBase {

	@Test
	public void payGoesThroughDjToVivo() throws Exception {
		init();
		login();
		VivoUnionSDK.setPayForTest(true);
		pay(6);
		awaitToast("支付成功");
		JSONObject request = fusion.requests("pay_request").get(0);
		assertEquals("cp-1", request.getString("cp_order_id"));
		Map<String, String> order = dj.requests("/order/create").get(0);
		assertEquals("6", order.get("Amount"));
		assertTrue(order.get("AppOrderId").startsWith("FS"));
		assertTrue(Pump.until(() -> !VivoUnionSDK.completedTransNos.isEmpty(), 10000));
	}
}
