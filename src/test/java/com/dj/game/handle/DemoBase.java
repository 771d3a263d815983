/*
 * Gives the DJ demo tests a shared fixture. Each test starts a fresh DjBackend, resets the vivo
 * SDK and sets a certified account of age 20, then builds MainActivity, so every request the
 * backend records belongs to that test. The helpers find views by resource name through
 * DJ_Utils.getId. await fails the test whenever Pump.until returns false within its 10000 limit.
 */
package com.dj.game.handle;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.DjBackend;
import com.dj.tools.manager.DJ_Utils;
import com.vivo.unionsdk.open.VivoUnionSDK;
import launch.Pump;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The DJ demo screen, opened with the DJ backend stand-in running and the vivo stand-in signed in as alice. */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoBase {
	DjBackend backend;
	MainActivity act;

	@Before
	public void open() {
		// The backend is started before the activity is built because building MainActivity
		// already sends a request to it, as startChecksOnlineVersion shows.
		backend = new DjBackend().start();
		VivoUnionSDK.reset();
		VivoUnionSDK.setAccount("alice", "openid-1", "vtok", true, 20);
		act = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void close() {
		backend.stop();
	}

	void click(String id) {
		act.findViewById(DJ_Utils.getId(act, id)).performClick();
	}

	String info() {
		return ((TextView) act.findViewById(DJ_Utils.getId(act, "user_info_text"))).getText().toString();
	}

	static void await(BooleanSupplier cond) {
		assertTrue(Pump.until(cond, 10000));
	}

	static void awaitToast(String text) {
		await(() -> ShadowToast.showedToast(text));
	}

	/** Login button, until the token check answered; returns user_info_text. */
	String login() {
		// Counts toasts before the click, so the wait needs two new ones, the login toast and then
		// the token-check toast. Without the count, a second login would match the toast left by
		// the first.
		int n = ShadowToast.shownToastCount();
		click("login_button");
		await(() -> ShadowToast.shownToastCount() >= n + 2 && "验证登陆成功".equals(ShadowToast.getTextOfLatestToast()));
		return info();
	}
}
