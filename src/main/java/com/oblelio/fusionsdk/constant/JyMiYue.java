package com.oblelio.fusionsdk.constant;

/**
 * Base URLs of the Fusion backend. FusionSDK replaces FS_SDK_URL from the config at init.
 */
public class JyMiYue {
	/**
	 * Must end with "/", since endpoint names are appended with no separator.
	 */
	public static String FS_SDK_URL = "http://127.0.0.1:18601/";
	public static final String FS_SDK_URL_BT = "http://127.0.0.1:18601/";
}
