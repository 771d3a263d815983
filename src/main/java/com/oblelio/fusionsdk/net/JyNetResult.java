package com.oblelio.fusionsdk.net;

/**
 * Outcome of one HTTP attempt: whether the server answered 200, and the body or an error text.
 */
public class JyNetResult {
	/**
	 * Stays false on any failure, and resultContent then carries the error text instead of a body.
	 */
	boolean isNetworkSucc = false;
	String resultContent;
}
