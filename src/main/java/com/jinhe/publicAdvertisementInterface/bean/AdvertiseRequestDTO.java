package com.jinhe.publicAdvertisementInterface.bean;

/**
 * What the ad service is asked for: the app, the user (anonymous or not) and the product type (where the ads show).
 */
public class AdvertiseRequestDTO {
	/**
	 * Fields stay null, 0 and false until set. Bean tools read isIsAnon as property "isAnon".
	 */
	private String AppId;
	private String UserId;
	private int ProductType;
	private boolean IsAnon;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getProductType() {
		return ProductType;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public boolean isIsAnon() {
		return IsAnon;
	}

	public void setIsAnon(boolean isAnon) {
		IsAnon = isAnon;
	}
}
