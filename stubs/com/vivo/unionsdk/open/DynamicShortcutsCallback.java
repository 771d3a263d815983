// Stand-in for the vivo union SDK (com.vivo.unionsdk.open): dynamic shortcuts callback.
package com.vivo.unionsdk.open;

public interface DynamicShortcutsCallback {
	void onDynamicShortcutsStatus(int status);
}
