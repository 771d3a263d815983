package com.oblelio.fusionsdk.entity;

import java.util.Map;

import org.json.JSONObject;

/**
 * Channel account handed to the Fusion backend at login. accountDetail is JSON object text (null
 * for an empty account).
 */
public class ApiLoginAccount {
	public String accountName;
	public String accountDetail;

	public ApiLoginAccount() {
	}

	public ApiLoginAccount(String accountName, Map<String, String> detail) {
		this.accountName = accountName;
		// A map with uid 42 gives {"uid":"42"}; an empty map gives "{}", a null map leaves null.
		this.accountDetail = detail == null ? null : new JSONObject(detail).toString();
	}
}
