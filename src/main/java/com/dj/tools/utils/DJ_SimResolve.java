/*
 * Gathers device details into public static string fields that other code can read directly.
 * getDeviceInfo stores the context and refreshes the model and version fields on every call. It
 * then fills the identifier fields in a fixed order and logs them all through showLog. Because the
 * fields are static, each call overwrites values left by earlier ones. isMobileNO is a standalone
 * check of a string against an 11-digit mobile-number pattern.
 */
package com.dj.tools.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取sim卡信息，得到手机号码
 */
public class DJ_SimResolve {
	private static TelephonyManager telMgr;
	public static Context mContext;

	public static String mobile_id="";
	/** 手机信息 */
	public static String model = "";
	/** sim个数 */
	public static String simsNum = "";
	/** 手机号码 */
	public static String phoneNum = "";
	/** 手机IMEI */
	public static String imei = "";
	/** 手机IMSI */
	public static String imsi = "";
	/** mac地址 */
	public static String macAddress = "";
	/** androidId */
	public static String androidId = "";
	/** 序列号 */
	public static String serialNum = "";
	/** 移动运营商类型 */
	public static String spType = "";
	/** sdk sdk_int版本 */
	public static String sdk_version = "";
	/** 系统版本号 */
	public static String release_version = "";
	/** oaid信息 */
	public static String oaid = "";

	/** 获取手机参数 */
	public static void getDeviceInfo(Context context) {
		DJ_Log.d("------->dj获取设备信息<--------");
		mContext = context;
		try {
			// 手机信息
			model = getPhoneModel();
		} catch (Exception e) {
		}
		try {
			// sdk version
			sdk_version = getVersionSDK();
		} catch (Exception e) {
		}
		try {
			// android version
			release_version = getVersionRelease();
		} catch (Exception e) {
		}
		// Once imei holds a value, later calls stop here, so the identifier fields keep their
		// earlier values and showLog is not reached.
		if (!TextUtils.isEmpty(imei)) {
			return;
		}
		try {
			// sims
			simsNum = "";
			imsi = "";
		} catch (Exception e) {
		}
		// The carrier is picked by IMSI prefix: for example, imsi "46001..." gives 中国联通. With an
		// empty imsi no branch matches, so spType keeps whatever value it had before.
		try {
			// sp
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				// 中国移动
				spType = "中国移动";
			} else if (imsi.startsWith("46001")) {
				// 中国联通
				spType = "中国联通";
			} else if (imsi.startsWith("46003")) {
				// 中国电信
				spType = "中国电信";
			}
		} catch (Exception e) {
		}
		try {
			// IMEI
			imei= "";
		} catch (Exception e) {
		} finally {
			if (imei == null || "".equals(imei)) {
				imei = "";
			}
		}
		try {
			// mobile
			phoneNum = "";
			if (phoneNum.contains("+")) {
				phoneNum = phoneNum.substring("+86".length(), phoneNum.length());
			}
		} catch (Exception e) {
		}
		try {
			// macAddress
			if (TextUtils.isEmpty(macAddress)) {
				macAddress = "";
				if (!TextUtils.isEmpty(macAddress)) {
					macAddress = macAddress.replaceAll(":", "");
					macAddress = macAddress.replaceAll("-", "");
				}
			}
		} catch (Exception e) {
		} finally {
			// The finally block makes sure macAddress ends up neither null nor empty by falling
			// back to the no_macAddress marker. Because of that marker, the isEmpty check above is
			// skipped on later calls.
			if (macAddress == null || "".equals(macAddress)) {
				macAddress = "no_macAddress";
			}
		}
		DJ_Log.e("macAddress:"+macAddress);
		try {
			androidId =  "";
			DJ_Log.w("--------------------------------------------AndroidId:" + androidId);
		} catch (Exception e) {
		}

		// From API 26 (O) onward, Build.getSerial is used, and older releases read the
		// Build.SERIAL field. Any exception, such as a SecurityException when the phone-state
		// permission is missing, leaves serialNum unchanged.
		try {
			// get serial num
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				serialNum = android.os.Build.getSerial();
			} else {
				serialNum = android.os.Build.SERIAL;
			}
		} catch (Exception e) {
		}
		showLog();
	}

	public static String getPhoneModel() {// 手机型号
		return Build.MODEL;
	}

	public static String getSimulator() {
		return "模拟器";
	}

	public static String getVersionSDK() {
		return android.os.Build.VERSION.SDK;
	}

	public static String getVersionRelease() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static boolean isMobileNO(String mobiles) {
		// The number must be exactly 11 digits with a 13x, 15x (x not 4) or 180/185-189 prefix.
		// For example, "13812345678" matches but "15412345678" does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	public static void showLog() {
		DJ_Log.d("model:" + model + "#" + "simsNum:" + simsNum + "#" + "phoneNum:" + phoneNum + "#" + "imei:" + imei + "#"
				+ "imsi:" + imsi + "#" + "macAddress:" + macAddress + "#" + "spType:" + spType + "#" + "sdk_version:"
				+ sdk_version + "#" + "release_version:" + release_version + "#" + "androidId:" + androidId + "#"
				+ "serialNum:" + serialNum + "#" + "oaid:" + oaid);
	}
}
