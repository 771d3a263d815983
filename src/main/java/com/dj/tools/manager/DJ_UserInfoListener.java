/*
 * Delivers channel user info together with whether the user is logged in.
 */
package com.dj.tools.manager;

import com.dj.tools.utils.DJ_UserInfoVo;

public interface DJ_UserInfoListener {
	void onGotUserInfo(DJ_UserInfoVo userInfo, boolean isLogin);
}
