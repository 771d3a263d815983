package com.oblelio.fusionsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and package facts sent with Fusion requests. No network I/O; nothing here throws.
 */
public class FsStatUtil {

	/**
	 * The first non-loopback IPv4 address of a local interface, "" if none.
	 */
	public static String getIpAddress(Activity activity) {
		try {
			// Any failure while listing interfaces ends in the catch below, and the result is "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// IPv6 addresses are skipped. The order of the interfaces decides which IPv4
					// address is returned.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			JyLog.w(e.getMessage(), e);
		}
		return "";
	}

	public static String getAppName(Activity activity) {
		return JyUtil.getAppName(activity, activity.getPackageName());
	}

	public static String getPackageName(Activity activity) {
		return activity.getPackageName();
	}

	public static String getPackageVersion(Activity activity) {
		try {
			String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			// versionName is optional in the manifest and can be null.
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			JyLog.w(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * The IMEI when READ_PHONE_STATE is granted and the system gives it, else the DeviceIdUtil id.
	 */
	public static String getPhoneIMEI(Activity activity) {
		try {
			// checkSelfPermission needs API 23.
			if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager tm = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
				// getDeviceId may throw SecurityException on newer Android even with the
				// permission. The catch then falls through to the device id.
				String imei = tm == null ? null : tm.getDeviceId();
				if (!TextUtils.isEmpty(imei)) {
					return imei;
				}
			}
		} catch (Exception e) {
			JyLog.w(e.getMessage(), e);
		}
		// Reached when the permission is missing, when the IMEI is empty, or when the lookup
		// threw.
		return DeviceIdUtil.getInstance().getDeviceId(activity);
	}

	public static String getAndroidId(Activity activity) {
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null from Settings becomes "", so callers always get a string.
		return androidId == null ? "" : androidId;
	}

	/**
	 * The channel number from config key "fac_no", "" when not set.
	 */
	public static String getFacNo(Activity activity) {
		String facNo = FusionConfigHelper.getInstance().getSdkParam("fac_no");
		return facNo == null ? "" : facNo;
	}

	public static String getDeviceInfo() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}
}
