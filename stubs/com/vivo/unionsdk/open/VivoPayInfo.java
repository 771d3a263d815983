// Stand-in for the vivo union SDK (com.vivo.unionsdk.open): pay request built by the game.
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
	String appId;
	String cpOrderNo;
	String extInfo;
	String notifyUrl;
	String orderAmount;
	String productDesc;
	String productName;
	String vivoSignature;
	String extUid;

	private VivoPayInfo() {
	}

	public Map<String, String> toMapParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appId", appId);
		map.put("cpOrderNumber", cpOrderNo);
		map.put("extInfo", extInfo);
		map.put("notifyUrl", notifyUrl);
		map.put("orderAmount", orderAmount);
		map.put("productDesc", productDesc);
		map.put("productName", productName);
		map.put("vivoSignature", vivoSignature);
		map.put("extUid", extUid);
		return map;
	}

	public static class Builder {
		private final VivoPayInfo info = new VivoPayInfo();

		public Builder setAppId(String appId) {
			info.appId = appId;
			return this;
		}

		public Builder setCpOrderNo(String cpOrderNo) {
			info.cpOrderNo = cpOrderNo;
			return this;
		}

		public Builder setExtInfo(String extInfo) {
			info.extInfo = extInfo;
			return this;
		}

		public Builder setNotifyUrl(String notifyUrl) {
			info.notifyUrl = notifyUrl;
			return this;
		}

		public Builder setOrderAmount(String orderAmount) {
			info.orderAmount = orderAmount;
			return this;
		}

		public Builder setProductDesc(String productDesc) {
			info.productDesc = productDesc;
			return this;
		}

		public Builder setProductName(String productName) {
			info.productName = productName;
			return this;
		}

		public Builder setVivoSignature(String vivoSignature) {
			info.vivoSignature = vivoSignature;
			return this;
		}

		public Builder setExtUid(String extUid) {
			info.extUid = extUid;
			return this;
		}

		public VivoPayInfo build() {
			return info;
		}
	}
}
