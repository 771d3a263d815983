/*
 * Receives each raw answer together with its request type and network outcome.
 */
package com.oblelio.fusionsdk.inf;

public interface JyRequestCallback {
	boolean onRequestCallback(int requestType, boolean isNetworkSucc, String result);
}
