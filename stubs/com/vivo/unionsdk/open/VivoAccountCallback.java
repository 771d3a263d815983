// Stand-in for the vivo union SDK (com.vivo.unionsdk.open): account callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
	void onVivoAccountLogin(String username, String openid, String authToken);

	void onVivoAccountLoginCancel();

	void onVivoAccountLogout(int code);
}
