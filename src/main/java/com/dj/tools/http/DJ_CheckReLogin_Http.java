/*
 * Sends a user's DJ id and token to the token-check URL and reports the verdict through
 * DJ_CheckAfter on the main thread. On success the whole reply text is handed on unparsed.
 * Failures carry the server "msg", the raw text or the parse exception.
 */
package com.dj.tools.http;

import android.content.Context;

import com.dj.tools.manager.DJ_User;
import com.dj.tools.start.DJ_CheckAfter;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.UrlRequestCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向 DJ 服务器校验登录令牌（user.getCheckTokenUrl()）。
 */
public class DJ_CheckReLogin_Http {
	private final Context mContext;

	public DJ_CheckReLogin_Http(Context context) {
		mContext = context;
	}

	public void checkLogin(DJ_User user, final DJ_CheckAfter<String> doAfter) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserId", user.getUserId());
		params.put("Token", user.getToken());
		DJ_Log.d("checkLogin url:" + user.getCheckTokenUrl());
		new DJ_HttpUtils().doPost(mContext, user.getCheckTokenUrl(), params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(DJ_CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(DJ_CallBackResult result) {
				String code;
				String msg;
				try {
					JSONObject json = new JSONObject(result.backString);
					code = json.optString("code");
					// Without a "msg" key the whole reply text becomes the failure message.
					msg = json.optString("msg", result.backString);
				} catch (JSONException e) {
					DJ_Log.w("checkLogin: bad answer " + result.backString);
					doAfter.afterFailed(result.backString, e);
					return;
				}
				// A numeric 0 reads as "0" and passes, while a missing code reads as "" and fails.
				if ("0".equals(code)) {
					doAfter.afterSuccess(result.backString);
				} else {
					doAfter.afterFailed(msg, null);
				}
			}

			@Override
			public void urlRequestException(DJ_CallBackResult result) {
				// Network errors and non-2xx replies arrive here, with backString holding the
				// error body or null.
				DJ_Log.w("checkLogin: request failed " + result.backString);
				doAfter.afterFailed(result.backString, null);
			}
		}, null);
	}
}
