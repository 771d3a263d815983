/*
 * Posts an order id to the order-check URL through DJ_HttpUtils and turns the reply into one
 * DJ_CheckAfter call on the main thread. Success needs a reply whose "code" reads as "0" and whose
 * "data" is a JSON object, and only that object's text is passed on. Every other outcome reaches
 * afterFailed with the raw reply text.
 */
package com.dj.game.handle;

import android.app.Activity;

import com.dj.tools.start.DJ_CheckAfter;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.UrlRequestCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向 DJ 服务器查询订单是否已支付（参数 OrderId 为服务器下单返回的订单号）。
 */
public class DJVivoPayNotify {
	private final Activity mActivity;

	public DJVivoPayNotify(Activity activity) {
		mActivity = activity;
	}

	/**
	 * URL_ORDER_CHECK is "" until DJ_GameProxy.appInit has filled DJ_Constants, so this must run
	 * after it.
	 */
	public void checkOrderState(String orderId, final DJ_CheckAfter<String> doAfter) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("OrderId", orderId);
		DJ_Log.d("checkOrderState url:" + DJ_Constants.URL_ORDER_CHECK + " OrderId:" + orderId);
		// No parser is passed, so result.obj stays null and only backString is read.
		new DJ_HttpUtils().doPost(mActivity, DJ_Constants.URL_ORDER_CHECK, params, new UrlRequestCallBack() {
			@Override
			public void urlRequestStart(DJ_CallBackResult result) {
			}

			@Override
			public void urlRequestEnd(DJ_CallBackResult result) {
				JSONObject data;
				try {
					JSONObject json = new JSONObject(result.backString);
					// optString turns a numeric 0 into "0", so {"code":0,...} also passes, while
					// {"code":"0","data":"x"} still leaves data null and fails.
					data = "0".equals(json.optString("code")) ? json.optJSONObject("data") : null;
				} catch (JSONException e) {
					doAfter.afterFailed(result.backString, e);
					return;
				}
				if (data != null) {
					doAfter.afterSuccess(data.toString());
				} else {
					doAfter.afterFailed(result.backString, null);
				}
			}

			@Override
			public void urlRequestException(DJ_CallBackResult result) {
				doAfter.afterFailed(result.backString, null);
			}
		}, null);
	}
}
