package com.oblelio.fusionsdk.constant;

/**
 * Fusion backend endpoints. They take JyMiYue.FS_SDK_URL when this class is first used, which is
 * inside the first JyApiManager request, after FusionSDK has set the URL.
 */
public class JyConstanst {
	/**
	 * Fixed when the class loads; later changes to JyMiYue.FS_SDK_URL are not seen here.
	 */
	public static String CHECK_SDK_URL = JyMiYue.FS_SDK_URL + "check_sdk";
	public static String LOGIN_ACCOUNT_URL = JyMiYue.FS_SDK_URL + "login_account";
	public static String PAY_REQUEST_URL = JyMiYue.FS_SDK_URL + "pay_request";
	public static String PAY_NOTIFY_URL = JyMiYue.FS_SDK_URL + "pay_notify";
	public static String PAY_NOTIFY_CUSTOM_URL = JyMiYue.FS_SDK_URL + "pay_notify_custom";
	public static String REQUEST_FS_EXT_INFO = JyMiYue.FS_SDK_URL + "fs_ext_info";
	public static String ACTIVATE_URL = JyMiYue.FS_SDK_URL + "activate";
}
