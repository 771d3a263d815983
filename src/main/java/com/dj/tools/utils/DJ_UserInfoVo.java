/*
 * Changeable holder for one player's channel login data plus the DJ server id and token obtained
 * later. DJ_HttpUtils reads the channel fields for the login form and the server id and token for
 * the create-order form. isValid tells whether the server part is present.
 */
package com.dj.tools.utils;

import android.text.TextUtils;

public class DJ_UserInfoVo {
	private String channelUserName;
	private String channelUserId;
	private String channelToken;
	private String channelAdid;
	/**
	 * A primitive int, so it defaults to 0 and is sent as "0" when never set.
	 */
	private int channelUserType;
	private String idcardAuthInfo;
	/** DJ 服务器用户 id */
	private String userId;
	/** DJ 服务器 token */
	private String token;

	public String getChannelUserName() {
		return channelUserName;
	}

	public void setChannelUserName(String channelUserName) {
		this.channelUserName = channelUserName;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getChannelToken() {
		return channelToken;
	}

	public void setChannelToken(String channelToken) {
		this.channelToken = channelToken;
	}

	public String getChannelAdid() {
		return channelAdid;
	}

	public void setChannelAdid(String channelAdid) {
		this.channelAdid = channelAdid;
	}

	public int getChannelUserType() {
		return channelUserType;
	}

	public void setChannelUserType(int channelUserType) {
		this.channelUserType = channelUserType;
	}

	public String getIdcardAuthInfo() {
		return idcardAuthInfo;
	}

	public void setIdcardAuthInfo(String idcardAuthInfo) {
		this.idcardAuthInfo = idcardAuthInfo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** 服务器登录成功后才有效 */
	public boolean isValid() {
		// Both must be non-empty, so either one null or "" makes this false.
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
	}

	@Override
	public String toString() {
		// Both tokens print only as "***" or "empty", so logging this never shows them, while the
		// other fields print as they are.
		return "DJ_UserInfoVo{userId=" + userId + ", token=" + (TextUtils.isEmpty(token) ? "empty" : "***")
				+ ", channelUserId=" + channelUserId + ", channelUserName=" + channelUserName
				+ ", channelToken=" + (TextUtils.isEmpty(channelToken) ? "empty" : "***")
				+ ", channelAdid=" + channelAdid + ", channelUserType=" + channelUserType
				+ ", idcardAuthInfo=" + idcardAuthInfo + "}";
	}
}
