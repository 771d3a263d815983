package com.oblelio.fusionsdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class PostParamesUtil {

	/**
	 * "k1=v1&k2=v2..." over the keys in sorted order.
	 */
	public static String createSignString(JyJsonObject json) {
		// The TreeSet sorts keys in String order, with uppercase before lowercase. The sign string
		// is therefore the same whatever the JSON insertion order.
		TreeSet<String> keys = new TreeSet<String>();
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			keys.add(it.next());
		}
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Values are not URL-encoded. opt renders JSON null as "null" and nested objects as
			// their JSON text.
			sb.append(key).append('=').append(json.opt(key));
		}
		return sb.toString();
	}

	/**
	 * Form body "k=v&k=v" with each value URL-encoded in the given charset.
	 */
	public static StringBuffer getRequestData(Map<String, String> params, String encode) {
		StringBuffer sb = new StringBuffer();
		try {
			// Pairs follow the map's iteration order, and a HashMap gives no fixed order. Keys are
			// not encoded.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent empty, e.g. {a=null} gives "a=".
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, encode));
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown charset stops at the first value, and the partial body built so far is
			// returned.
			JyLog.e(e.getMessage(), e);
		}
		return sb;
	}

	/**
	 * The top-level fields of a JSON object as parsed (Integer, String, JSONObject...), JSON null
	 * as null; null when the text is not a JSON object.
	 */
	public static Map<String, Object> getMapForJson(String jsonStr) {
		if (jsonStr == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonStr);
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				// Nested objects and arrays stay JSONObject and JSONArray; they are not turned
				// into maps.
				Object value = json.get(key);
				// JSON null becomes null, so get(key) cannot tell it from a missing key. Use
				// containsKey for that.
				map.put(key, value == JSONObject.NULL ? null : value);
			}
			return map;
		} catch (JSONException e) {
			JyLog.e(e.getMessage(), e);
			return null;
		}
	}
}
