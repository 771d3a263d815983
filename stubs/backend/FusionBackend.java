// Stand-in for the Fusion SDK backend (JyApiManager's server): check_sdk, login_account, pay_request,
// pay_notify, pay_notify_custom, fs_ext_info and activate on 127.0.0.1:18601, state kept in memory.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionBackend extends StubServer<JSONObject> {

	public static final int PORT = 18601;

	private record Forced(int code, String msg) {
	}

	private final Map<String, Forced> forced = new HashMap<String, Forced>();
	private final Set<String> loginUuids = new HashSet<String>();
	private final Set<String> billNos = new HashSet<String>();
	private final Map<String, Map<String, Object>> answerValues = new HashMap<String, Map<String, Object>>();

	public FusionBackend() {
		super(PORT);
	}

	public FusionBackend start() {
		startServer();
		return this;
	}

	/** Forces code and msg on a path ("login_account"); code 0 clears it. */
	public synchronized void setCode(String path, int code, String msg) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		if (code == 0) {
			forced.remove(name);
		} else {
			forced.put(name, new Forced(code, msg));
		}
	}

	/** Gives key = value in every later answer on path ("check_sdk"), over the default value. */
	public synchronized void setAnswer(String path, String key, Object value) {
		answerValues.computeIfAbsent(path, k -> new HashMap<String, Object>()).put(key, value);
	}

	@Override
	JSONObject answer(String path, Map<String, String> params) throws JSONException {
		String name = path.substring(1);
		switch (name) {
		case "check_sdk":
		case "login_account":
		case "pay_request":
		case "pay_notify":
		case "pay_notify_custom":
		case "fs_ext_info":
		case "activate":
			break;
		default:
			return null;
		}
		JSONObject data = decodeData(params.get("data"));
		if (data == null) {
			return result(1, "data is not JSON");
		}
		record(name, data);
		Forced f = forced.get(name);
		if (f != null) {
			return result(f.code(), f.msg());
		}
		JSONObject answer = defaultAnswer(name, data);
		for (Map.Entry<String, Object> value : answerValues.getOrDefault(name, Map.of()).entrySet()) {
			answer.put(value.getKey(), value.getValue());
		}
		return answer;
	}

	private JSONObject defaultAnswer(String name, JSONObject data) throws JSONException {
		switch (name) {
		case "check_sdk":
			return result(0, "ok").put("is_card_verify", "false").put("card_verify_mode", "0").put("fs_pay_exts", new JSONObject());
		case "login_account":
			return login(data);
		case "pay_request":
			return payRequest(data);
		case "pay_notify":
			return billNos.contains(data.optString("fs_bill_no")) ? result(0, "ok") : result(1, "unknown fs_bill_no");
		default:
			return result(0, "ok");
		}
	}

	private JSONObject login(JSONObject data) throws JSONException {
		String accountName = data.optString("account_name");
		if (accountName.isEmpty()) {
			return result(1, "account_name missing");
		}
		String loginUuid = UUID.randomUUID().toString();
		loginUuids.add(loginUuid);
		return result(0, "ok")
				.put("login_account", "fs_" + accountName)
				.put("login_uuid", loginUuid)
				.put("token", UUID.randomUUID().toString())
				.put("platform_uid", accountName)
				.put("platform_time", System.currentTimeMillis() / 1000)
				.put("fs_login_exts", new JSONObject().put("is_show_reward_video", "true"));
	}

	private JSONObject payRequest(JSONObject data) throws JSONException {
		String loginUuid = data.optString("login_uuid");
		if (loginUuid.isEmpty()) {
			return result(1, "login_uuid missing");
		}
		if (!loginUuids.contains(loginUuid)) {
			return result(2, "unknown login_uuid");
		}
		String billNo = "FS" + UUID.randomUUID().toString().replace("-", "");
		billNos.add(billNo);
		return result(0, "ok")
				.put("fs_bill_no", billNo)
				.put("fs_notify_url", "http://127.0.0.1:" + PORT + "/pay_notify")
				.put("pay_money", data.opt("pay_money"))
				.put("goods_id", data.opt("goods_id"))
				.put("goods_name", data.opt("goods_name"))
				.put("goods_desc", data.opt("goods_desc"));
	}

	/** URL-decodes data until it parses as a JSON object (the client may encode it twice). */
	private static JSONObject decodeData(String text) {
		while (text != null) {
			try {
				return new JSONObject(text);
			} catch (JSONException e) {
				String decoded;
				try {
					decoded = URLDecoder.decode(text, StandardCharsets.UTF_8);
				} catch (IllegalArgumentException bad) {
					return null;
				}
				if (decoded.equals(text)) {
					return null;
				}
				text = decoded;
			}
		}
		return null;
	}
}
