package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity2;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivitySingle;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launch.Pump;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyTest extends FsTestBase {

	/** Inits, then opens the privacy screen with the intent FusionSDK uses. */
	private <T extends Activity> T open(Class<T> screen) {
		// the pages come from this machine, not from the project's portal
		params.privacyContractUrl = "http://127.0.0.1:18601/contract?platform=";
		params.privacyPrivacyUrl = "http://127.0.0.1:18601/privacy?platform=";
		init();
		events.clear();
		return Robolectric.buildActivity(screen, new Intent(activity, screen)).setup().get();
	}

	private static void click(Activity screen, String tag) {
		screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
	}

	@Test
	public void agreeGoesOnWithInit() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		click(screen, "privacy_confirm_btn");
		assertTrue(screen.isFinishing());
		await("check_privacy true");
		await("initSuccess");
		assertEquals(2, fusion.requests("check_sdk").size());
		assertTrue(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity));
	}

	@Test
	public void loadingShowsAloneUntilThePageArrives() throws Exception {
		init();
		// a project whose privacy page is fetched; a proxy on this machine answers for its portal
		String appName = FusionConfigHelper.getInstance().getSdkParam("fs_app_name");
		FusionConfigHelper.getInstance().setSdkParam("fs_app_name", "z1-android");
		CountDownLatch answer = new CountDownLatch(1);
		List<String> asked = new CopyOnWriteArrayList<String>();
		HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		portal.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] page = "<html><body>隐私政策</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		portal.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
		try {
			FusionPrivacyActivity screen = Robolectric.buildActivity(FusionPrivacyActivity.class).setup().get();
			View loading = screen.getWindow().getDecorView().findViewWithTag("privacy_first_loading_btn");
			View content = screen.getWindow().getDecorView().findViewWithTag("privacy_content");
			assertTrue(loading.isShown());
			assertFalse(content.isShown());
			answer.countDown();
			assertTrue(Pump.until(content::isShown, 10000));
			assertFalse(loading.isShown());
			assertTrue(asked.toString(), asked.get(0).startsWith("http://z1.portal-alpha.example/gather/?platform="));
		} finally {
			// the page is answered before the proxy goes, so that no fetch is retried without it
			answer.countDown();
			portal.stop(5);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			FusionConfigHelper.getInstance().setSdkParam("fs_app_name", appName);
		}
	}

	@Test
	public void refuseReportsFalseAndQuits() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(screen, "privacy_refuse_btn");
			fail("the game did not quit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(events.toString(), has("check_privacy false"));
		assertFalse(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity));
	}

	@Test
	public void linkOpensPageScreen() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		WebView web = (WebView) screen.getWindow().getDecorView().findViewWithTag("privacy_webview");
		String page = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
		Matcher link = Pattern.compile("href=\"([^\"]+)\">《用户协议》").matcher(page);
		assertTrue(page, link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FusionPrivacyActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals(link.group(1), next.getStringExtra("url"));
		Activity pageScreen = Robolectric.buildActivity(FusionPrivacyActivity2.class, next).setup().get();
		assertEquals("用户协议", ((TextView) pageScreen.getWindow().getDecorView().findViewWithTag("privacy_title")).getText().toString());
	}

	@Test
	public void singleScreenNeedsTwoAgrees() {
		init();
		events.clear();
		// a project name without a portal page, so the second screen fetches nothing
		FusionConfigHelper.getInstance().setSdkParam("fs_app_name", "t1-android");
		FusionPrivacyActivitySingle screen = Robolectric.buildActivity(FusionPrivacyActivitySingle.class).setup().get();
		click(screen, "privacy_confirm_btn");
		assertFalse(screen.isFinishing());
		assertFalse(has("check_privacy true"));
		click(screen, "privacy_confirm_btn");
		assertTrue(screen.isFinishing());
		await("check_privacy true");
	}
}
