package com.oblelio.fusionsdk.inf;

/**
 * Answers of the network-error dialog.
 */
public interface ApiNetworkErrCallback {
	/**
	 * Cancel is offered only with networkErrorReconnectType 1, the OK + Cancel dialog.
	 */
	void onNetworkErrCancelCallback();

	void onNetworkErrOkCallback();
}
