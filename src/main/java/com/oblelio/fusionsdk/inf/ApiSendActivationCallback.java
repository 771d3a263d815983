/*
 * Called with the activation answer; ActivationHelper then saves its activated flag.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface ApiSendActivationCallback {
	void onSendActivationCallback(Map<String, Object> responseParams);
}
