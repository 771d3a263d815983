package com.oblelio.fusionsdk.entity;

/**
 * Init options given by the game. Fields the game leaves alone keep these defaults.
 */
public class FsInitParams {
	public String channel_tag;
	public boolean isbugly = false;
	public String bugly_id;
	public boolean isSendActivation = false;
	/**
	 * Separate from IAdapter.isCheckPrivacy, which BaseAdapter answers true by default.
	 */
	public boolean isCheckPrivacy = false;
	public boolean isCheckPhoneStatePermission = false;
	public int logLevel = 0;
	/**
	 * showErrTip and showLoadingDialog are the only flags on by default.
	 */
	public boolean showErrTip = true;
	public boolean showLoadingDialog = true;
	// 1: OK + Cancel dialog, 2: OK only, anything else: no dialog
	public int networkErrorReconnectType = 1;
	public String privacyContractUrl;
	public String privacyPrivacyUrl;
	public boolean isSendStat = false;
}
