/*
 * Drives the demo's login failure paths and a pay attempt in a channel manager that has never had
 * a server login. A cancelled vivo login sends no login request. A backend error code shows its
 * code and message in a toast and opens DJ_Notice with the notice URL. A stopped backend gives the
 * network toast and leaves the user info empty.
 */
package com.dj.game.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dj.tools.manager.DJ_Notice;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Its own JVM: the channel manager here has never had a server login. */
public class DemoNoServerLoginTest extends DemoBase {

	@Test
	public void loginFailures() {
		VivoUnionSDK.clearAccount();
		click("login_button");
		awaitToast("取消登录");
		assertTrue(backend.requests("/user/login").isEmpty());

		VivoUnionSDK.setAccount("bob", "openid-2", "vtok2", false, 0);
		backend.setLoginError(5, "bad");
		backend.setNotice("http://127.0.0.1:18602/notice");
		click("login_button");
		awaitToast("登录失败5#bad");
		Intent notice = shadowOf(act).getNextStartedActivity();
		assertEquals(DJ_Notice.class.getName(), notice.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18602/notice", notice.getStringExtra("url"));

		// With the backend stopped, the next login meets a closed port and takes the network-error
		// path.
		backend.stop();
		click("login_button");
		awaitToast("网络异常，请稍候重试");
		assertEquals("", info());
	}

	@Test
	public void payNeedsServerLogin() {
		click("pay_button");
		assertTrue(ShadowToast.showedToast("dj账号登录失败 "));
		assertTrue(backend.requests("/order/create").isEmpty());
	}
}
