package com.dj.tools.utils;

/**
 * DJ 服务器参数，由 DJ_GameProxy.appInit 从 assets/dj_config.json 填入。
 */
public class DJ_Constants {
	/**
	 * Every value stays "" until DJ_GameProxy.appInit runs. Earlier posts fail on an empty URL.
	 */
	public static String APP_ID = "";
	/** 服务器地址，结尾没有 "/" */
	public static String URL_HOST = "";
	/** 登录（创建用户） */
	public static String URL_LOGIN = "";
	/** 创建订单 */
	public static String URL_PAY = "";
	/** 查询订单状态 */
	public static String URL_ORDER_CHECK = "";
	/** 登录令牌校验 */
	public static String URL_CHECK_TOKEN = "";
}
