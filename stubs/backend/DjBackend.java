// Stand-in for the DJ channel backend (DJ_HttpUtils' server): user login, order create/check, token
// check and the vivo online-version check on 127.0.0.1:18602, state kept in memory.
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DjBackend extends StubServer<Map<String, String>> {

	public static final int PORT = 18602;

	private static final String VERSION_PATH = "/channel/vivo/getOnlineVersion";

	private final Map<String, String> userIds = new HashMap<String, String>();// ChannelUserId -> userId
	private final Map<String, String> tokens = new HashMap<String, String>();// token -> userId
	private final Map<String, String> orders = new HashMap<String, String>();// orderId -> amount
	private int onlineVersionCode = 1;
	private String onlineVersionToken = "";
	private int loginErrorCode = 0;
	private String loginErrorMsg = "";
	private String notice = "";
	private int failingOrderChecks = 0;

	public DjBackend() {
		super(PORT);
	}

	public DjBackend start() {
		startServer();
		return this;
	}

	public synchronized void setOnlineVersion(int versionCode, String token) {
		onlineVersionCode = versionCode;
		onlineVersionToken = token;
	}

	/** A non-zero code makes /user/login answer that code and msg; 0 clears it. */
	public synchronized void setLoginError(int code, String msg) {
		loginErrorCode = code;
		loginErrorMsg = msg;
	}

	public synchronized void setNotice(String url) {
		notice = url == null ? "" : url;
	}

	/** The next n /order/check requests answer code "1". */
	public synchronized void failOrderChecks(int n) {
		failingOrderChecks = n;
	}

	@Override
	JSONObject answer(String path, Map<String, String> params) throws JSONException {
		String name = path.startsWith(VERSION_PATH + "/") ? VERSION_PATH : path;
		JSONObject answer;
		switch (name) {
		case "/user/login":
			answer = login(params);
			break;
		case "/order/create":
			answer = createOrder(params);
			break;
		case "/order/check":
			answer = checkOrder(params.get("OrderId"));
			break;
		case "/user/checkToken":
			answer = issued(params) ? new JSONObject().put("code", "0").put("msg", "ok")
					: new JSONObject().put("code", "1").put("msg", "token not issued to this user");
			break;
		case VERSION_PATH:
			answer = new JSONObject().put("code", "0").put("data",
					new JSONObject().put("versionCode", onlineVersionCode).put("token", onlineVersionToken));
			break;
		default:
			return null;
		}
		record(name, params);
		return answer;
	}

	private JSONObject login(Map<String, String> params) throws JSONException {
		JSONObject answer = new JSONObject().put("transType", "CREATE_USER").put("notice", notice).put("ext", "{}");
		String channelUserId = params.get("ChannelUserId");
		if (loginErrorCode != 0) {
			return answer.put("code", loginErrorCode).put("msg", loginErrorMsg);
		}
		if (channelUserId == null || channelUserId.isEmpty()) {
			return answer.put("code", 1).put("msg", "ChannelUserId missing");
		}
		String userId = userIds.computeIfAbsent(channelUserId, k -> String.valueOf(100001 + userIds.size()));
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		return answer.put("code", 0).put("msg", "ok").put("userId", userId).put("token", token);
	}

	private JSONObject createOrder(Map<String, String> params) throws JSONException {
		JSONObject answer = new JSONObject().put("transType", "CREATE_ORDER");
		if (!issued(params)) {
			return answer.put("code", 1).put("msg", "unknown UserId/Token");
		}
		String orderId = "DJ" + UUID.randomUUID().toString().replace("-", "");
		String amount = params.containsKey("Amount") ? params.get("Amount") : "";
		orders.put(orderId, amount);
		String ext = new JSONObject().put("signature", md5(orderId + amount)).toString();
		return answer.put("code", 0).put("msg", "ok").put("orderId", orderId).put("ext", ext);
	}

	private JSONObject checkOrder(String orderId) throws JSONException {
		if (failingOrderChecks > 0) {
			failingOrderChecks--;
			return new JSONObject().put("code", "1").put("msg", "order check failed");
		}
		if (orderId == null || !orders.containsKey(orderId)) {
			return new JSONObject().put("code", "1").put("msg", "unknown OrderId");
		}
		return new JSONObject().put("code", "0").put("data",
				new JSONObject().put("orderId", orderId).put("amount", orders.get(orderId)).put("status", "paid"));
	}

	/** Whether Token was issued by /user/login to UserId. */
	private boolean issued(Map<String, String> params) {
		String userId = params.get("UserId");
		return userId != null && userId.equals(tokens.get(params.get("Token")));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
