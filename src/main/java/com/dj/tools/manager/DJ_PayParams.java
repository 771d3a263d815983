/*
 * Order data the game hands to startPay. DJ_HttpUtils.getPayInfoRequest copies every field except
 * orderId into the create-order form and sends null strings as "".
 */
package com.dj.tools.manager;

public class DJ_PayParams {
	/**
	 * Sent as decimal text, so 600 becomes "600", and it stays 0 when never set.
	 */
	private int amount;
	private String productId;
	private String productName;
	private String body;
	private String callBackUrl;
	private String appOrderId;
	private String appExtInfo;
	/** 服务器下单返回的订单号 */
	private String orderId;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getAppExtInfo() {
		return appExtInfo;
	}

	public void setAppExtInfo(String appExtInfo) {
		this.appExtInfo = appExtInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
