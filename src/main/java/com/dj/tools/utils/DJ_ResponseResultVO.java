/*
 * Reply fields that DJ_UserInfoParser fills, with "" or -1 for absent keys.
 */
package com.dj.tools.utils;

public class DJ_ResponseResultVO {
	public String transType;
	public String notice;
	public int code;
	public String msg;
	public String userId;
	public String token;
	public String ext;
	public String orderId;
}
