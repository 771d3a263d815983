/*
 * Reports a user switch with the new user and a code, or a logout.
 */
package com.dj.tools.manager;

public interface DJ_UserListener {
	void onSwitchUser(DJ_User user, int code);

	void onLogout(int code, Object data);
}
