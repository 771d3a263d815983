/*
 * Turns one reply body into a DJ_ResponseResultVO, with missing strings set to "" and a missing
 * code set to -1. It throws JSONException when the body is not a JSON object, and inside
 * DJ_HttpUtils that outcome goes to urlRequestException.
 */
package com.dj.tools.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把登录、下单接口返回的 JSON 解析成 DJ_ResponseResultVO。
 */
public class DJ_UserInfoParser {

	public DJ_ResponseResultVO parse(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		DJ_ResponseResultVO vo = new DJ_ResponseResultVO();
		vo.transType = json.optString("transType", "");
		// optInt also reads a string such as "0" as 0.
		vo.code = json.optInt("code", -1);
		vo.msg = json.optString("msg", "");
		vo.userId = json.optString("userId", "");
		vo.token = json.optString("token", "");
		vo.notice = json.optString("notice", "");
		vo.ext = json.optString("ext", "");
		vo.orderId = json.optString("orderId", "");
		return vo;
	}
}
