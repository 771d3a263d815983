/*
 * Checks login against the local Fusion and DJ backends. The first login gives JS the fs_ ids, a
 * session key, the backend's verification answers and the app version. A repeat login returns the
 * same session without a new login_account request. reLogin requests again and gets a new session.
 * A refused login_account gives JS empty identity fields.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends GameBase {

	{
		// what the Fusion backend answers at init (check_sdk) and at login
		fusion.setAnswer("check_sdk", "is_card_verify", "true");
		// Instance initializers run when JUnit builds the test object, before the @Before
		// startGame starts the backends. Both answers are therefore set before the SDK's init and
		// first login.
		fusion.setAnswer("login_account", "card_verify_age", 16);
	}

	@Test
	public void loginReachesJsIsReplayedRenewedAndFailsEmpty() throws Exception {
		JSONObject first = login();
		assertEquals("fs_100001", first.getString("nickName"));
		assertEquals("fs_100001", first.getString("unionUserId"));
		// The session key is 36 characters long. The DJ login carried the channel openid, and the
		// Fusion login_account carried the account name 100001 that appears in the fs_100001 ids.
		assertEquals(36, first.getString("sessionKey").length());
		assertFalse(first.getString("token").isEmpty());
		assertEquals("openid_alice", dj.requests("/user/login").get(0).get("ChannelUserId"));
		assertEquals("100001", fusion.requests("login_account").get(0).getString("account_name"));
		assertEquals("true", first.getString("is_card_verify"));
		assertEquals(16, first.getInt("unionage"));
		assertEquals("1", first.getString("app_version_code"));
		assertEquals("1.0.0", first.getString("app_version_name"));
		assertEquals(1, fusion.requests("login_account").size());

		// A second login() returns the stored session: the same key, with login_account still
		// requested only once.
		assertEquals(first.getString("sessionKey"), login().getString("sessionKey"));
		assertEquals(1, fusion.requests("login_account").size());

		FunsionSdkUtils.reLogin("");
		JSONObject again = awaitJs("login", 3);
		assertEquals("fs_100001", again.getString("nickName"));
		assertNotEquals(first.getString("sessionKey"), again.getString("sessionKey"));
		assertEquals(2, fusion.requests("login_account").size());

		// setCode makes login_account answer code 5, and the fourth login value JS receives has
		// empty nickName, unionUserId and sessionKey.
		fusion.setCode("login_account", 5, "refused");
		FunsionSdkUtils.reLogin("");
		JSONObject failed = awaitJs("login", 4);
		assertEquals("", failed.getString("nickName"));
		assertEquals("", failed.getString("unionUserId"));
		assertEquals("", failed.getString("sessionKey"));
	}
}
