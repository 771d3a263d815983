/*
 * Runs recharge twice after login, with the channel SDK's payment result switched by
 * setPayForTest. An unpaid result still creates the Fusion and DJ orders but shows no success
 * toast. A paid result leads to one order check, one completed transaction and the success toast.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoUnionSDK;

import launch.Pump;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameBase {

	private static final String ORDER = "{\"pay_money\":6,\"goods_name\":\"钻石\",\"cp_order_id\":\"cp1\","
			+ "\"role_id\":\"r1\",\"role_name\":\"hero\",\"server_id\":1,\"server_name\":\"s1\"}";

	@Test
	public void orderGoesThroughBothBackendsAndIsCompletedOnlyWhenPaid() throws Exception {
		login();
		FunsionSdkUtils.recharge(ORDER);
		// The pay flow runs on backend threads, so the test waits on real time for the channel
		// SDK's payV2 log line that ends in unpaid.
		assertTrue(Pump.until(() -> ShadowLog.getLogsForTag("VivoUnionSDK-stub").stream()
				.anyMatch(l -> l.msg.startsWith("payV2") && l.msg.endsWith("unpaid")), 10000));
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowToast.showedToast("支付成功"));
		assertEquals(1, dj.requests("order/create").size());
		assertEquals(6, fusion.requests("pay_request").get(0).getInt("pay_money"));
		assertEquals("cp1", fusion.requests("pay_request").get(0).getString("cp_order_id"));
		// The DJ order has an AppOrderId starting with FS and an Amount of "6", the string form of
		// the order's pay_money.
		assertTrue(dj.requests("order/create").get(0).get("AppOrderId").startsWith("FS"));
		assertEquals("6", dj.requests("order/create").get(0).get("Amount"));

		VivoUnionSDK.setPayForTest(true);
		FunsionSdkUtils.recharge(ORDER);
		assertTrue(Pump.until(() -> VivoUnionSDK.completedTransNos.size() > 0, 10000));
		assertEquals(2, dj.requests("order/create").size());
		// Only the paid order is checked: there are two order/create requests but a single
		// order/check.
		assertEquals(1, dj.requests("order/check").size());
		assertEquals(1, VivoUnionSDK.completedTransNos.size());
		assertTrue(ShadowToast.showedToast("支付成功"));
	}
}
