/*
 * Static helpers on a Context for resource ids by name, the package name, the version code,
 * manifest meta-data and dj_config.json values. Config lookups go through DJ_DataFromAssets, which
 * reads and parses the asset file again on each call.
 */
package com.dj.tools.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dj.tools.utils.DJ_DataFromAssets;
import com.dj.tools.utils.DJ_Log;

public class DJ_Utils {

	public static int getLayoutId(Context context, String name) {
		// getIdentifier returns 0 when no layout of that name exists in the app's package.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		// Also 0 when no id of that name exists.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** dj_config.json 中的 AppId */
	public static String getAppId(Context context) {
		return getConfig(context, "AppId");
	}

	/** Application 的 meta-data，数字值也按字符串返回；没有时返回 "" */
	public static String getManifestMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			DJ_Log.e("getManifestMeta: " + e);
		}
		DJ_Log.w("getManifestMeta: no meta-data " + key);
		return "";
	}

	public static int getVersionCode(Context context) {
		try {
			// The long version code is cast to int, and a failed package lookup gives 0.
			return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			DJ_Log.e("getVersionCode: " + e);
			return 0;
		}
	}

	/** dj_config.json 中的配置值；没有时返回 "" */
	public static String getConfig(Context context, String key) {
		// A new DJ_DataFromAssets is built per call, so repeated lookups re-read the file.
		return new DJ_DataFromAssets(context).getValue(key);
	}
}
