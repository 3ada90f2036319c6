package com.jinhe.publicAdvertisementInterface.bean;

/**
 * One advertisement browse or click record sent to the ad service (ActivateType 0 browse, 1 click).
 */
public class AdsSubmitRequestDTO {
	private String DeviceId;
	private String ADId;
	private String AppId;
	private int ProductType;
	private String UserId;
	private boolean IsAnon;
	private String AuthorId;
	private int ActivateType;

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getADId() {
		return ADId;
	}

	public void setADId(String aDId) {
		ADId = aDId;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public int getProductType() {
		return ProductType;
	}

	public void setProductType(int productType) {
		ProductType = productType;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	/**
	 * Bean tools read this getter as a property named "isAnon".
	 */
	public boolean isIsAnon() {
		return IsAnon;
	}

	public void setIsAnon(boolean isAnon) {
		IsAnon = isAnon;
	}

	public String getAuthorId() {
		return AuthorId;
	}

	public void setAuthorId(String authorId) {
		AuthorId = authorId;
	}

	public int getActivateType() {
		return ActivateType;
	}

	public void setActivateType(int activateType) {
		ActivateType = activateType;
	}

	/**
	 * The only constructor, so every record is made with all eight values.
	 */
	public AdsSubmitRequestDTO(String deviceId, String aDId, String appId, int productType, String userId,
			boolean isAnon, String authorId, int activateType) {
		DeviceId = deviceId;
		ADId = aDId;
		AppId = appId;
		ProductType = productType;
		UserId = userId;
		IsAnon = isAnon;
		AuthorId = authorId;
		ActivateType = activateType;
	}
}
