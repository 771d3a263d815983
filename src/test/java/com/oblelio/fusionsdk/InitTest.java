/*
 * Covers init: success through the privacy check, the DJ version request and check_sdk; failure
 * when check_sdk answers a non-zero code; the warning dialog when is_debug is set; and
 * JyNetUtil.postRequest answering two overlapping posts from two threads, each exactly once.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.net.JyNetUtil;
import com.oblelio.jyfusion2sdk.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

public class InitTest extends FsTestBase {

	@Test
	public void initGoesThroughDjAndCheckSdk() throws Exception {
		init();
		assertTrue(events.toString(), has("check_privacy true"));
		assertEquals(1, dj.requests("/channel/vivo/getOnlineVersion").size());
		assertEquals("xiaoman", fusion.requests("check_sdk").get(0).getString("sdk_name"));
		assertTrue(FusionSDK.getInstance().isSdkInitSucc());
	}

	@Test
	public void checkSdkRefusalFailsInit() {
		// Code 7 from check_sdk must fail init with type 2 and the backend's message.
		fusion.setCode("check_sdk", 7, "app closed");
		startInit();
		await("initFailed 2 7 app closed");
	}

	@Test
	public void debugSettingShowsWarning() {
		// is_debug is a process-wide setting, so finally puts it back for the tests that follow.
		FusionConfigHelper.getInstance().setSdkParam("is_debug", "true");
		try {
			init();
			ShadowAlertDialog warning = Shadow.extract(awaitDialog(str(R.string.warning)));
			assertEquals(str(R.string.now_is_debug_mode), warning.getMessage());
		} finally {
			FusionConfigHelper.getInstance().setSdkParam("is_debug", "false");
		}
	}

	/**
	 * A local server counts requests; the slow path signals and then holds its answer for 500 ms,
	 * so the fast post is sent while the slow one is still open.
	 */
	@Test
	public void postsFromTwoThreadsEachArriveOnce() throws Exception {
		AtomicInteger received = new AtomicInteger();
		CountDownLatch firstIn = new CountDownLatch(1);
		// Port 0 picks a free port, and the cached pool lets the slow and fast handlers run at the
		// same time.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			received.incrementAndGet();
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				firstIn.countDown();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			String[] slow = new String[1];
			Thread first = new Thread(() -> slow[0] = JyNetUtil.postRequest(url + "/slow", null, 1, "a=1"));
			first.start();
			// Waits until the slow request has reached the server before posting the fast one, so
			// the two really overlap.
			assertTrue(firstIn.await(5, TimeUnit.SECONDS));
			assertEquals("{\"code\":0}", JyNetUtil.postRequest(url + "/fast", null, 2, "b=2"));
			first.join(10000);
			assertEquals("{\"code\":0}", slow[0]);
			// Exactly two arrivals, so neither post was sent twice.
			assertEquals(2, received.get());
		} finally {
			server.stop(0);
		}
	}
}
