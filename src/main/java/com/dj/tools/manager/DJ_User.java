/*
 * Unchangeable login result that pairs the DJ server user id and token with the channel's user id,
 * name and token. DJ_CheckReLogin_Http sends the id and token to verify the login.
 */
package com.dj.tools.manager;

import com.dj.tools.utils.DJ_Constants;

public class DJ_User {
	private final String userId;
	private final String token;
	private final String channelUserId;
	private final String channelUserName;
	private final String channelToken;

	public DJ_User(String userId, String token, String channelUserId, String channelUserName, String channelToken) {
		this.userId = userId;
		this.token = token;
		this.channelUserId = channelUserId;
		this.channelUserName = channelUserName;
		this.channelToken = channelToken;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public String getChannelToken() {
		return channelToken;
	}

	/** 登录校验地址 */
	public String getCheckTokenUrl() {
		// Read from DJ_Constants at call time, so it is "" until DJ_GameProxy.appInit has run.
		return DJ_Constants.URL_CHECK_TOKEN;
	}
}
