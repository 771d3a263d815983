/*
 * Called with the parsed check_sdk answer, which BaseAdapter saves settings from.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface ApiCheckSdkCallback {
	void onCheckSdkCallback(Map<String, Object> responseParams);
}
