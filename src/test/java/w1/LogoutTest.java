/*
 * Checks three logout paths. The game's own logOut reloads the page and sends JS an empty login,
 * after which login() succeeds again. A channel logout before any role is submitted notifies JS
 * with onSdkLogoutSucc and then logs in again by itself. After a role of type 3 is submitted, a
 * channel logout only reloads the page.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoUnionSDK;

import launch.Pump;

import org.json.JSONObject;
import org.junit.Test;

public class LogoutTest extends GameBase {

	private static final String RELOAD = "window.location.reload()";

	@Test
	public void logoutClearsLoginAndReloadsOrSignsInAgain() throws Exception {
		login();
		FunsionSdkUtils.logOut("");
		assertEquals(1, count(RELOAD));
		// The empty-session value is the second login callback, so the following login() waits for
		// the third.
		assertEquals("", awaitJs("login", 2).getString("sessionKey"));
		assertEquals("fs_100001", login().getString("nickName"));
		assertEquals(2, fusion.requests("login_account").size());

		// the channel signs out while the player is outside the game
		VivoUnionSDK.logoutForTest(0);
		JSONObject told = awaitJs("callJsFunction", 1);
		assertEquals("onSdkLogoutSucc", told.getString("funcName"));
		assertEquals(1, told.getInt("onSdkLogoutSucc"));
		// The channel logout sends JS an empty login (fourth) and then a fresh one (fifth), which
		// adds a third login_account request.
		assertEquals("", awaitJs("login", 4).getString("sessionKey"));
		assertEquals("fs_100001", awaitJs("login", 5).getString("nickName"));
		assertEquals(3, fusion.requests("login_account").size());

		// ... and while in the game
		FunsionSdkUtils.submitGameRoleInfo("{\"type\":3,\"role_id\":\"r1\",\"role_name\":\"hero\",\"server_id\":1}");
		VivoUnionSDK.logoutForTest(0);
		assertTrue(Pump.until(() -> count(RELOAD) == 2, 10000));
		// callJsFunction still holds only the earlier notice, so the in-game logout reloaded the
		// page without sending onSdkLogoutSucc.
		assertEquals(1, js("callJsFunction").size());
	}
}
