package com.oblelio.fusionsdk.entity;

import java.util.Map;

/**
 * Result of a Fusion login: the Fusion account, its token and the channel's uid and time.
 */
public class LoginUserInfo {
	private String loginAccount;
	private String token;
	private String platformUid;
	private String platformTime;
	/**
	 * Null when the four-argument constructor was used.
	 */
	private Map<String, Object> extra;

	public LoginUserInfo(String loginAccount, String token, String platformUid, String platformTime) {
		this.loginAccount = loginAccount;
		this.token = token;
		this.platformUid = platformUid;
		this.platformTime = platformTime;
	}

	/**
	 * extra is the whole login answer.
	 */
	public LoginUserInfo(String loginAccount, String token, String platformUid, String platformTime, Map<String, Object> extra) {
		this(loginAccount, token, platformUid, platformTime);
		// Stored as given, not copied; later changes to the map show through getExtra.
		this.extra = extra;
	}

	/**
	 * Callers must check for null; BaseAdapter does before reading card_verify_age.
	 */
	public Map<String, Object> getExtra() {
		return extra;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getToken() {
		return token;
	}
}
