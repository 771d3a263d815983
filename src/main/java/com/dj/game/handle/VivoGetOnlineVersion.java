/*
 * Asks the SDK server for the game's current online version and reports the reply through a
 * DJ_CheckAfter callback; it also offers two local package lookups. getOnlineVersion posts the
 * package name, Android release and device model to URL_HOST plus a channel path ending in the app
 * id, then parses the JSON reply. Both helpers use the PackageManager of the activity given to the
 * constructor.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.start.DJ_CheckAfter;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.UrlRequestCallBack;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VivoGetOnlineVersion {

	private Activity mActivity;

	private DJ_HttpUtils mHttpUtils;

	public VivoGetOnlineVersion(Activity activity) {
		mActivity = activity;
		mHttpUtils = new DJ_HttpUtils();
	}

	/**
	 * Success requires a JSON reply whose code reads as "0", with a data field that itself parses
	 * as a JSON object; only then is the data string passed to afterSuccess.
	 */
	public void getOnlineVersion(final DJ_CheckAfter<String> doAfter) {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("packageName",
					DJ_Utils.getPackageName(mActivity));
			params.put("androidVersion", Build.VERSION.RELEASE);
			params.put("model", Build.MODEL);
            
			String url = DJ_Constants.URL_HOST + "/channel/vivo/getOnlineVersion/" + DJ_Utils.getAppId(mActivity);

            DJ_Log.d("vivo游戏更新请求参数：" + params);
			DJ_Log.d("vivo游戏更新地址：" + url);
			mHttpUtils.doPost(mActivity, url, params,
					new UrlRequestCallBack() {

						@Override
						public void urlRequestStart(DJ_CallBackResult result) {
							DJ_Log.d("DJ_getOnlineVersion-->urlRequestStart");
						}

						@Override
						public void urlRequestException(DJ_CallBackResult result) {
							DJ_Log.d("DJ_getOnlineVersion-->urlRequestException");
							// On a request exception, the failure callback gets the response text
							// with no Exception object.
							doAfter.afterFailed(result.backString, null);
						}

						@Override
						public void urlRequestEnd(DJ_CallBackResult result) {
							StringBuilder resCode=new StringBuilder();
							DJ_Log.d("DJ_getOnlineVersion-->result.obj:"+result.obj);
							try {
								// For example, {"code":0,"data":{}} succeeds because getString
								// turns 0 into "0". {"code":"0","data":"x"} fails at the nested
								// parse, and a missing code field throws; both go to the catch,
								// which passes the exception along.
								JSONObject json=new JSONObject(result.backString);
								if(json.getString("code").equals("0")&&json.has("data"))
								{
									// 校验data是否为JSON对象
									new JSONObject(json.getString("data"));
									doAfter.afterSuccess(json.getString("data"));
									DJ_Log.d("afterSuccess"+result.backString);
								}
								else
								{
									doAfter.afterFailed(result.backString, null);
									DJ_Log.d("afterFailed"+result.backString+",resCode:"+resCode.toString());
								}
							} catch (Exception e) {
								doAfter.afterFailed(result.backString, e);
								DJ_Log.d("Exception-->afterFailed"+result.backString);
							}
						}
					}, null);
		}

	public int getVersion(String packageName) {
		// Returns -1 when the package is not installed or the lookup throws for any other reason.
		int versionCode = -1;
		try {
			versionCode = mActivity.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
			DJ_Log.d("####package versionCode : " + versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public boolean isPackageExists(String packageName) {
		// Scans every installed app and stops at the first exact name match; a null packageName
		// never matches, so it returns false.
		List<ApplicationInfo> appList = mActivity.getPackageManager().getInstalledApplications(0);
		boolean hasPackage = false;
		for (ApplicationInfo applicationInfo : appList) {
			String pckgName = applicationInfo.packageName;
			if (pckgName.equals(packageName)) {
				hasPackage = true;
				break;
			}
		}
		return hasPackage;
	}

}
