/*
 * Runs a payment in two steps. JyApiManager sends pay_request, and only its success callback
 * builds an FsOrderInfo from the answer and hands it to the adapter's pay on the UI thread. Each
 * order field comes from the answer, falling back to the game's FsPayParams value, or to empty
 * text, when the key is missing or JSON null. The class keeps no state, so each call stands alone.
 */
package com.oblelio.fusionsdk.fspyment;

import android.app.Activity;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * Pay flow: asks the Fusion backend for a bill (pay_request), then hands the resulting order to
 * the channel adapter.
 */
public class PayManagement {

	/** Nothing to hold: fusionSdkPay is handed the activity on every call. */
	public static void createManagement(Activity activity) {
	}

	/**
	 * Server failures and network errors of pay_request are reported by JyApiManager
	 * (onPayFailed); only an accepted request (code 0 or 1018) reaches the adapter.
	 */
	public static void fusionSdkPay(final Activity payActivity, final String sdkName, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo) {
		JyApiManager.getInstance().callPayRequest(payActivity, sdkName, fsPayParams, gameRoleInfo, "", new ApiPayRequestCallback() {
			@Override
			public void onPayRequestCallback(Map<String, Object> responseParams) {
				final FsOrderInfo fsOrderInfo = createOrderInfo(responseParams, fsPayParams);
				// The adapter is resolved when the answer arrives, not when the payment started.
				final IAdapter adapter = AdapterManager.initAdapter(payActivity);
				JyLog.i("PayManagement: pay order " + fsOrderInfo.getFsBillNo());
				// runOnUiThread runs the task at once if already on the UI thread and posts it
				// otherwise, so the channel pay always runs on the UI thread.
				payActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.pay(payActivity, fsOrderInfo, gameRoleInfo, new JSONObject());
					}
				});
			}
		});
	}

	private static FsOrderInfo createOrderInfo(Map<String, Object> responseParams, FsPayParams fsPayParams) {
		FsOrderInfo fsOrderInfo = new FsOrderInfo();
		// Bill number and notify URL have no request-side fallback, so a missing key gives empty
		// text.
		fsOrderInfo.setFsBillNo(getString(responseParams, "fs_bill_no", ""));
		fsOrderInfo.setFsNotifyUrl(getString(responseParams, "fs_notify_url", ""));
		// An answer of "6.00" gives 6.0. A missing or unparsable value keeps the game's own
		// amount.
		fsOrderInfo.setPayMoney(getDouble(responseParams, "pay_money", fsPayParams.getPayMoney()));
		fsOrderInfo.setGoodsId(getString(responseParams, "goods_id", fsPayParams.getGoodsId()));
		fsOrderInfo.setGoodsName(getString(responseParams, "goods_name", fsPayParams.getGoodsName()));
		fsOrderInfo.setGoodsDesc(getString(responseParams, "goods_desc", fsPayParams.getGoodsDesc()));
		return fsOrderInfo;
	}

	private static String getString(Map<String, Object> responseParams, String key, String defValue) {
		Object value = responseParams == null ? null : responseParams.get(key);
		// A JSON null counts as missing, so it yields the default instead of the text "null".
		if (value == null || value == JSONObject.NULL) {
			return defValue;
		}
		return String.valueOf(value);
	}

	private static double getDouble(Map<String, Object> responseParams, String key, double defValue) {
		Object value = responseParams == null ? null : responseParams.get(key);
		// A Number converts directly. Text is trimmed and parsed, so " 6.5 " gives 6.5, and bad
		// text is logged before falling back to the default.
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		if (value != null && value != JSONObject.NULL) {
			try {
				return Double.parseDouble(String.valueOf(value).trim());
			} catch (NumberFormatException e) {
				JyLog.w("PayManagement: " + key + " is not a number: " + value);
			}
		}
		return defValue;
	}
}
