/*
 * Request hooks: start runs on the caller's thread, end or exception on the main thread.
 */
package com.dj.tools.utils;

public interface UrlRequestCallBack {
	void urlRequestStart(DJ_CallBackResult result);

	void urlRequestEnd(DJ_CallBackResult result);

	void urlRequestException(DJ_CallBackResult result);
}
