// Shared plumbing of the two game-backend stand-ins (FusionBackend, DjBackend): a loopback HTTP
// server that reads form or JSON bodies, records what was sent and writes JSON answers.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class StubServer<R> {

	private final int port;
	private HttpServer server;
	private final Map<String, List<R>> received = new HashMap<String, List<R>>();

	StubServer(int port) {
		this.port = port;
	}

	/** The answer for a request on path with the given parameters, or null for an unknown path (404). */
	abstract JSONObject answer(String path, Map<String, String> params) throws JSONException;

	void startServer() {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** What was recorded on that path, in order (a leading "/" is optional). */
	public synchronized List<R> requests(String path) {
		List<R> list = received.get(key(path));
		return list == null ? new ArrayList<R>() : new ArrayList<R>(list);
	}

	synchronized void record(String path, R request) {
		received.computeIfAbsent(key(path), k -> new ArrayList<R>()).add(request);
	}

	static JSONObject result(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static String key(String path) {
		return path.startsWith("/") ? path.substring(1) : path;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject answer;
			synchronized (this) {
				answer = answer(exchange.getRequestURI().getPath(), parseParams(body));
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
		} catch (Exception e) {
			System.err.println(getClass().getSimpleName() + ": " + e);
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** A JSON object body gives its members as text; anything else is read as a form. */
	private static Map<String, String> parseParams(String body) throws JSONException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String text = body.trim();
		if (text.startsWith("{")) {
			JSONObject json = new JSONObject(text);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				params.put(name, json.optString(name));
			}
			return params;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}
}
