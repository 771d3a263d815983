/*
 * Tests the privacy screens. Agreeing continues init and saves consent, while refusing reports
 * false and exits. The loading view shows alone until the portal page arrives, and a page without
 * text confirms once. Bottom detection takes the scale into account, an agreement link opens
 * FusionPrivacyActivity2, and the single screen needs two agrees. Portal routes HTTPS through a
 * local proxy and TLS endpoint by changing process-wide settings, and its close restores them.
 */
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
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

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
		// Cleared after init so that only callbacks caused by the screen are counted.
		events.clear();
		return Robolectric.buildActivity(screen, new Intent(activity, screen)).setup().get();
	}

	/**
	 * Views are found by tag in the screen's decor view.
	 */
	private static void click(Activity screen, String tag) {
		screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
	}

	@Test
	public void agreeGoesOnWithInit() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		click(screen, "privacy_confirm_btn");
		assertTrue(screen.isFinishing());
		// Agreeing reports check_privacy true and sends another check_sdk request, two in all with
		// the one from init.
		await("check_privacy true");
		await("initSuccess");
		assertEquals(2, fusion.requests("check_sdk").size());
		assertTrue(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity));
	}

	/**
	 * The portal of a project named z1, whose privacy page is fetched: this machine answers as a
	 * proxy, ending the tunnel in TLS with a certificate for the portal's name.
	 */
	private static final class Portal implements AutoCloseable {
		/**
		 * Holds the proxy's CONNECT line, then the tunnelled GET line, or an exception's text if
		 * serving failed.
		 */
		final List<String> asked = new CopyOnWriteArrayList<String>();
		/**
		 * serve holds the page until this latch is counted down, so a test can check the loading
		 * state first.
		 */
		final CountDownLatch answer = new CountDownLatch(1);
		private final String appName = FusionConfigHelper.getInstance().getSdkParam("fs_app_name");
		/**
		 * The default factory before any change, put back by close.
		 */
		private final SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
		/**
		 * A loopback proxy on a free port; a backlog of 0 leaves the default.
		 */
		private final ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		private final SSLContext tls = SSLContext.getInstance("TLS");

		/**
		 * Generates a fresh self-signed key pair for the portal host with keytool, trusts only
		 * that key, and points later HttpsURLConnections at the local proxy.
		 */
		Portal(String page) throws Exception {
			// A file name unique to each instance; the store is deleted once it is loaded.
			File store = new File(System.getProperty("java.io.tmpdir"), "portal-" + System.nanoTime() + ".p12");
			String host = "z1.portal-alpha.example";
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "portal", "-keyalg", "RSA", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host,
					"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "portal").inheritIO().start();
			assertEquals(0, keytool.waitFor());
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, "portal".toCharArray());
			}
			store.delete();
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, "portal".toCharArray());
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// The trust store is the same key store, so the client accepts the self-signed
			// certificate.
			trust.init(keys);
			tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
			// Process-wide: HttpsURLConnections that set no factory of their own use this context
			// until close.
			HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
			// Under this app name the privacy page is fetched from the portal host, as the CONNECT
			// check in loadingShowsAloneUntilThePageArrives expects.
			FusionConfigHelper.getInstance().setSdkParam("fs_app_name", "z1-android");
			// Serves one connection on a new thread.
			new Thread(() -> serve(page)).start();
		}

		/**
		 * Answers one proxied fetch. It reads the CONNECT request and replies 200, wraps the same
		 * socket in server-side TLS, reads the GET, waits for answer, then sends the page and
		 * closes.
		 */
		private void serve(String page) {
			try (Socket plain = proxy.accept()) {
				BufferedReader connect = new BufferedReader(new InputStreamReader(plain.getInputStream(), StandardCharsets.ISO_8859_1));
				asked.add(connect.readLine());
				// Header lines are skipped up to the blank line that ends them.
				while (!connect.readLine().isEmpty()) {
				}
				plain.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				// The final true makes closing the TLS socket close the plain socket too.
				SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(plain, "127.0.0.1", plain.getPort(), true);
				// Server mode, because the client starts the handshake.
				tunnel.setUseClientMode(false);
				BufferedReader request = new BufferedReader(new InputStreamReader(tunnel.getInputStream(), StandardCharsets.UTF_8));
				asked.add(request.readLine());
				while (!request.readLine().isEmpty()) {
				}
				// Waits at most 10 s; on timeout await returns false and the page is sent anyway.
				answer.await(10, TimeUnit.SECONDS);
				byte[] body = page.getBytes(StandardCharsets.UTF_8);
				// Content-Length and Connection: close tell the client where the body ends.
				tunnel.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
						+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				tunnel.getOutputStream().write(body);
				tunnel.close();
			} catch (Exception e) {
				// Failures are kept as text so that the test messages show them.
				asked.add(e.toString());
			}
		}

		@Override
		public void close() throws Exception {
			// the page is answered before the proxy goes, so that no fetch is retried without it
			answer.countDown();
			// Closing the server socket also ends an accept that is still waiting, and serve
			// records the exception.
			proxy.close();
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			// Restores the default factory and the app name saved when the Portal was built.
			HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
			FusionConfigHelper.getInstance().setSdkParam("fs_app_name", appName);
		}
	}

	@Test
	public void loadingShowsAloneUntilThePageArrives() throws Exception {
		init();
		try (Portal portal = new Portal("<html><body>隐私政策</body></html>")) {
			FusionPrivacyActivity screen = Robolectric.buildActivity(FusionPrivacyActivity.class).setup().get();
			View loading = screen.getWindow().getDecorView().findViewWithTag("privacy_first_loading_btn");
			View content = screen.getWindow().getDecorView().findViewWithTag("privacy_content");
			// Before answer is counted down the page cannot have arrived, so only the loading view
			// shows.
			assertTrue(loading.isShown());
			assertFalse(content.isShown());
			portal.answer.countDown();
			assertTrue(portal.asked.toString(), Pump.until(content::isShown, 10000));
			assertFalse(loading.isShown());
			// The CONNECT goes to port 443 of the portal host, and the page path starts with
			// /gather/?platform=.
			assertTrue(portal.asked.toString(), portal.asked.get(0).startsWith("CONNECT z1.portal-alpha.example:443 "));
			assertTrue(portal.asked.toString(), portal.asked.get(1).startsWith("GET /gather/?platform="));
		}
	}

	@Test
	public void pageWithoutTextConfirmsOnce() throws Exception {
		init();
		events.clear();
		try (Portal portal = new Portal("<html><body>404 Not Found</body></html>")) {
			// Counted down before the screen opens, so the page comes back at once.
			portal.answer.countDown();
			FusionPrivacyActivity screen = Robolectric.buildActivity(FusionPrivacyActivity.class).setup().get();
			// A page without the expected text makes the screen finish on its own.
			assertTrue(Pump.until(screen::isFinishing, 10000));
			assertTrue(portal.asked.toString(), portal.asked.get(1).startsWith("GET /gather/"));
			// past the screen's 2 s timeout
			Pump.run(2500);
			// Exactly one check_privacy true, so the finished screen and the timeout do not both
			// report.
			assertEquals(events.toString(), 1, events.stream().filter("check_privacy true"::equals).count());
		}
	}

	@Test
	public void scrollToTheEndIsTheBottomAtAnyScale() {
		FusionPrivacyWebView page = new FusionPrivacyWebView(activity) {
			@Override
			public int getContentHeight() {
				return 1001;
			}

			@Override
			public float getScale() {
				return 1.5f;
			}
		};
		// Content height 1001 at scale 1.5 gives 1501 pixels. A view 800 tall scrolled to 701 ends
		// at 701 + 800 = 1501, so it counts as the bottom.
		page.setBottom(800);
		page.scrollTo(0, 701);
		assertTrue(page.isScrollBottom);
	}

	@Test
	public void refuseReportsFalseAndQuits() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		// Allows every permission except exit, turning System.exit into a SecurityException the
		// test can catch; finally removes the manager.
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
			// Reached only if the refuse button returned without calling System.exit.
			fail("the game did not quit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// Before exiting, the screen reported false and left consent unsaved.
		assertTrue(events.toString(), has("check_privacy false"));
		assertFalse(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity));
	}

	@Test
	public void linkOpensPageScreen() {
		FusionPrivacyActivity screen = open(FusionPrivacyActivity.class);
		WebView web = (WebView) screen.getWindow().getDecorView().findViewWithTag("privacy_webview");
		// The screen loads its page as Base64 data, and decoding it gives the HTML that holds the
		// agreement link.
		String page = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
		Matcher link = Pattern.compile("href=\"([^\"]+)\">《用户协议》").matcher(page);
		assertTrue(page, link.find());
		// Hands the link to the WebViewClient as a tap would; it must start FusionPrivacyActivity2
		// with the link in the url extra.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FusionPrivacyActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals(link.group(1), next.getStringExtra("url"));
		Activity pageScreen = Robolectric.buildActivity(FusionPrivacyActivity2.class, next).setup().get();
		// The page screen opened from that intent shows the agreement title.
		assertEquals("用户协议", ((TextView) pageScreen.getWindow().getDecorView().findViewWithTag("privacy_title")).getText().toString());
	}

	@Test
	public void singleScreenNeedsTwoAgrees() {
		init();
		events.clear();
		// a project name without a portal page, so the second screen fetches nothing
		FusionConfigHelper.getInstance().setSdkParam("fs_app_name", "t1-android");
		FusionPrivacyActivitySingle screen = Robolectric.buildActivity(FusionPrivacyActivitySingle.class).setup().get();
		// The first agree neither finishes the screen nor reports; the second does both.
		click(screen, "privacy_confirm_btn");
		assertFalse(screen.isFinishing());
		assertFalse(has("check_privacy true"));
		click(screen, "privacy_confirm_btn");
		assertTrue(screen.isFinishing());
		await("check_privacy true");
	}
}
