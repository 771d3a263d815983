/*
 * Called with the pay_request answer only once the request is accepted.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface ApiPayRequestCallback {
	void onPayRequestCallback(Map<String, Object> responseParams);
}
