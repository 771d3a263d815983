/*
 * Reads assets/dj_config.json into a JSONObject each time an instance is built and serves string
 * values from it. Any read or parse failure is logged and leaves an empty object, so every lookup
 * then returns "".
 */
package com.dj.tools.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 读取 assets/dj_config.json（一个平铺的 JSON 对象：AppId、UrlHost、ChannelCallbackUrl、UpdateAction）。
 */
public class DJ_DataFromAssets {
	private static final String FILE_NAME = "dj_config.json";

	/**
	 * Starts empty, so getValue still works after a failed load.
	 */
	private JSONObject config = new JSONObject();

	public DJ_DataFromAssets(Context context) {
		try (InputStream in = context.getAssets().open(FILE_NAME)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// The whole file is buffered first and then decoded as UTF-8 in one step.
			config = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			DJ_Log.e("读取 assets/" + FILE_NAME + " 失败: " + e);
		}
	}

	/** 配置值；没有时返回 "" */
	public String getValue(String key) {
		// optString also turns numbers into text, so 10 becomes "10".
		return config.optString(key, "");
	}

	/** 渠道支付结果回调地址 */
	public String getChannelCallbackUrl() {
		return getValue("ChannelCallbackUrl");
	}

	@Override
	public String toString() {
		return config.toString();
	}
}
