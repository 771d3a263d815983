/*
 * Holds the game's payment request, which PayManagement passes with the role info to
 * JyApiManager.callPayRequest. When the backend answer lacks a key, PayManagement falls back to
 * this request's money, goods id, name and description. Unset fields stay null or 0.
 */
package com.oblelio.fusionsdk.entity;

/**
 * Payment request from the game; payMoney is in yuan.
 */
public class FsPayParams {
	private int payCallType;
	private String fsBillNo;
	private String jsPayArgs;
	/**
	 * Yuan as a double, such as 6.0. It is used only when the answer has no usable pay_money.
	 */
	private double payMoney;
	private String goodsName;
	private String goodsType;
	private String goodsDesc;
	/**
	 * May stay null; FsOrderInfo.getGoodsId turns a null into empty text.
	 */
	private String goodsId;
	private String cpNotifyUrl;
	private String cpOrderId;
	private int exchangeGoldRate;
	private String cpExt;
	/**
	 * An int flag rather than a boolean; it is 0 when unset.
	 */
	private int isSandbox;

	public void setPayCallType(int payCallType) {
		this.payCallType = payCallType;
	}

	public void setFsBillNo(String fsBillNo) {
		this.fsBillNo = fsBillNo;
	}

	public void setJsPayArgs(String jsPayArgs) {
		this.jsPayArgs = jsPayArgs;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * A request always counts as exactly one item.
	 */
	public int getGoodsCount() {
		return 1;
	}

	/**
	 * Always empty text, as getCp3rdPaySdk also returns.
	 */
	public String getPayType() {
		return "";
	}

	public String getCpNotifyUrl() {
		return cpNotifyUrl;
	}

	public void setCpNotifyUrl(String cpNotifyUrl) {
		this.cpNotifyUrl = cpNotifyUrl;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}

	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}

	public String getCpExt() {
		return cpExt;
	}

	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	public String getCp3rdPaySdk() {
		return "";
	}

	public int getIsSandbox() {
		return isSandbox;
	}

	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}
}
