/*
 * Runs a local HTTP server in place of Sentry's store endpoint and points SentryUtils at it
 * through a DSN that names the server's port. It then checks that the user and tags taken from
 * role JSON land on the stored Sentry client. It also checks that they appear in the event posted
 * by sendMsg.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import io.sentry.Sentry;
import io.sentry.SentryClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import launch.Pump;

import org.junit.Test;

public class SentryTest extends GameBase {

	@Test
	public void sentryTakesDsnTagsUserAndSendsMessages() throws IOException {
		List<String> events = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system pick a free port, which the DSN below reads back from
		// getAddress().
		HttpServer sentry = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		// Project 5 in the DSN path makes the client post to /api/5/store/. The handler keeps each
		// body and answers 200 with no body.
		sentry.createContext("/api/5/store/", exchange -> {
			events.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		sentry.start();
		try {
			// compression=false keeps the posted event as plain JSON text, which the contains
			// checks below depend on.
			SentryUtils.initAndroidSentry("{\"androidSentryDsn\":\"http://key@127.0.0.1:" + sentry.getAddress().getPort()
					+ "/5?compression=false\"}");

			SentryUtils.setTagsAndroid("{\"role_id\":\"r1\",\"role_name\":\"hero\",\"server\":\"s1\"}");
			SentryClient client = Sentry.getStoredClient();
			assertEquals("r1", client.getContext().getUser().getId());
			assertEquals("hero", client.getContext().getUser().getUsername());
			assertEquals("vivo", client.getEnvironment());
			// A TreeMap sorts the tags, so the string compare does not depend on map order.
			assertEquals("{role_id=r1, role_name=hero, server=s1}", new TreeMap<>(client.getTags()).toString());

			assertEquals("SentryUtils sendMsg success", SentryUtils.sendMsg("boom"));
			// The event can arrive after sendMsg returns, so the test waits up to 10 s for the
			// server to record one.
			assertTrue(Pump.until(() -> !events.isEmpty(), 10000));
			String event = events.get(0);
			assertTrue(event, event.contains("\"message\":\"boom\"") && event.contains("\"environment\":\"vivo\"")
					&& event.contains("\"server\":\"s1\""));
		} finally {
			// stop(0) frees the port at once, even when an assertion above has failed.
			sentry.stop(0);
		}
	}
}
