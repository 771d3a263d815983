package com.oblelio.fusionsdk.entity;

/**
 * Order issued by the Fusion backend for one payment; payMoney is in yuan.
 */
public class FsOrderInfo {
	private String fsBillNo;
	private String fsNotifyUrl;
	/**
	 * 0.0 until set.
	 */
	private double payMoney;
	private String goodsId;
	private String goodsName;
	private String goodsDesc;

	public String getFsBillNo() {
		return fsBillNo;
	}

	public void setFsBillNo(String fsBillNo) {
		this.fsBillNo = fsBillNo;
	}

	public String getFsNotifyUrl() {
		return fsNotifyUrl;
	}

	public void setFsNotifyUrl(String fsNotifyUrl) {
		this.fsNotifyUrl = fsNotifyUrl;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	/**
	 * The whole-yuan amount, cut like the goods id the game derives from pay_money.
	 */
	public long getPayMoneyLong() {
		// Cut toward zero, not rounded: 6.99 gives 6, 648.0 gives 648.
		return (long) payMoney;
	}

	public String getGoodsId() {
		// A null goods id reads as "", while the other getters can return null.
		return goodsId == null ? "" : goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
}
