/*
 * Called with the login result built from the login_account answer.
 */
package com.oblelio.fusionsdk.inf;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

public interface ApiLoginAccountCallback {
	void onLoginAccountCallback(LoginUserInfo loginUserInfo);
}
