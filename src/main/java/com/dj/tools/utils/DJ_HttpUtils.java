/*
 * Sends URL-encoded form POSTs to the DJ server on a new background thread and reports back on the
 * main thread. doPost copies the form and calls urlRequestStart on the caller's thread. The worker
 * then sends the request, optionally parses the reply with DJ_UserInfoParser, and posts
 * urlRequestEnd or urlRequestException to the main looper. The static builders put together the
 * login and create-order forms from user, payment and device data, with null values replaced by
 * "".
 */
package com.dj.tools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dj.tools.manager.DJ_PayParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * DJ 服务器请求：表单 POST 在子线程发送，结果回调在主线程。
 */
public class DJ_HttpUtils {
	/**
	 * Used for both connect and read, so an unresponsive server fails after about 10 s in either
	 * phase.
	 */
	private static final int TIMEOUT_MS = 10000;

	public void doPost(Context context, final String url, Map<String, String> params, final UrlRequestCallBack callBack,
			final DJ_UserInfoParser parser) {
		// Copied so later changes to the caller's map cannot alter what the worker thread sends,
		// and the same copy goes into result.param.
		final Map<String, String> param = new HashMap<String, String>(params);
		final DJ_CallBackResult result = new DJ_CallBackResult();
		result.url = url;
		result.param = param;
		// Runs on the caller's thread before the worker starts.
		callBack.urlRequestStart(result);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					ok = post(url, param, result);
					// Only 2xx replies are parsed. A parser exception, like an I/O error, turns
					// the outcome into urlRequestException with whatever backString was already
					// read.
					if (ok && parser != null) {
						result.obj = parser.parse(result.backString);
					}
				} catch (Exception e) {
					DJ_Log.e("doPost " + url + " failed: " + e);
					ok = false;
				}
				final boolean success = ok;
				// Both outcome callbacks run on the main thread, so they may touch the UI
				// directly.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							callBack.urlRequestEnd(result);
						} else {
							callBack.urlRequestException(result);
						}
					}
				});
			}
		}, "DJ_HttpUtils").start();
	}

	/** 发送请求，把返回原文写入 result.backString；返回是否为 2xx */
	private static boolean post(String url, Map<String, String> param, DJ_CallBackResult result) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : param.entrySet()) {
			// Pairs are joined with "&" in HashMap iteration order, which is unspecified, so
			// {OrderId="a b"} becomes "OrderId=a+b".
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value is sent as an empty one, so Token=null gives "Token=".
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		// The length is counted in UTF-8 bytes rather than chars, because
		// setFixedLengthStreamingMode needs the exact byte count.
		byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(data);
			}
			int status = conn.getResponseCode();
			boolean ok = status >= 200 && status < 300;
			// For non-2xx statuses the error stream is read, so the server's error body still
			// reaches backString, and a null error stream leaves backString null.
			InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
			result.backString = in == null ? null : readAll(in);
			DJ_Log.d("doPost " + url + " status:" + status + " body:" + result.backString);
			return ok;
		} finally {
			// Runs in finally, so the connection is released even when writing or reading throws.
			conn.disconnect();
		}
	}

	private static String readAll(InputStream in) throws IOException {
		// try-with-resources closes the stream passed in once it has been read to the end.
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = input.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	/** 登录（创建用户）参数 */
	public static Map<String, String> getLoginInfoRequest(DJ_UserInfoVo vo) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ChannelUserId", nz(vo.getChannelUserId()));
		map.put("ChannelUserName", nz(vo.getChannelUserName()));
		map.put("ChannelToken", nz(vo.getChannelToken()));
		map.put("ChannelAdid", nz(vo.getChannelAdid()));
		// channelUserType is an int, so an unset value is sent as "0".
		map.put("ChannelUserType", String.valueOf(vo.getChannelUserType()));
		map.put("IdcardAuthInfo", nz(vo.getIdcardAuthInfo()));
		// Empty until DJ_GameProxy.appInit has filled DJ_Constants.
		map.put("AppId", nz(DJ_Constants.APP_ID));
		map.put("Model", nz(DJ_SimResolve.model));
		map.put("Imei", nz(DJ_SimResolve.imei));
		map.put("Imsi", nz(DJ_SimResolve.imsi));
		map.put("MacAddress", nz(DJ_SimResolve.macAddress));
		map.put("AndroidId", nz(DJ_SimResolve.androidId));
		map.put("SerialNum", nz(DJ_SimResolve.serialNum));
		map.put("SpType", nz(DJ_SimResolve.spType));
		map.put("SdkVersion", nz(DJ_SimResolve.sdk_version));
		map.put("ReleaseVersion", nz(DJ_SimResolve.release_version));
		map.put("Oaid", nz(DJ_SimResolve.oaid));
		return map;
	}

	/** 创建订单参数（可继续 put，例如 "Ext"） */
	public static Map<String, String> getPayInfoRequest(DJ_PayParams payParams, DJ_UserInfoVo vo) {
		HashMap<String, String> map = new HashMap<String, String>();
		// UserId and Token come from the DJ server login stored in vo, and both are "" before it
		// (see DJ_UserInfoVo.isValid).
		map.put("UserId", nz(vo.getUserId()));
		map.put("Token", nz(vo.getToken()));
		map.put("ChannelUserId", nz(vo.getChannelUserId()));
		map.put("AppId", nz(DJ_Constants.APP_ID));
		map.put("Amount", String.valueOf(payParams.getAmount()));
		map.put("ProductId", nz(payParams.getProductId()));
		map.put("ProductName", nz(payParams.getProductName()));
		map.put("Body", nz(payParams.getBody()));
		map.put("CallBackUrl", nz(payParams.getCallBackUrl()));
		map.put("AppOrderId", nz(payParams.getAppOrderId()));
		map.put("AppExtInfo", nz(payParams.getAppExtInfo()));
		return map;
	}
}
