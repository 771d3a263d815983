/*
 * One request's URL, sent form, raw reply and parsed reply, filled on the worker thread and read
 * on the main thread.
 */
package com.dj.tools.utils;

import java.util.Map;

public class DJ_CallBackResult {
	public String url;
	public Map<String, String> param;
	/** 服务器返回的原文 */
	public String backString;
	/** 解析结果（DJ_ResponseResultVO），没有解析器时为 null */
	public Object obj;
}
