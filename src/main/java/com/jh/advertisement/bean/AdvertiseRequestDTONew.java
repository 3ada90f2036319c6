package com.jh.advertisement.bean;

/**
 * 广告请求参数（带数量）
 */
public class AdvertiseRequestDTONew {
	private String AppId;
	private String UserId;
	/**
	 * ProductType, IsAnon and ADNum are primitives, so an unset request holds 0 or false for them,
	 * not an empty value. ADNum is the number of ads asked for.
	 */
	private int ProductType;
	private boolean IsAnon;
	private int ADNum;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String AppId) {
		this.AppId = AppId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public int getProductType() {
		return ProductType;
	}

	public void setProductType(int ProductType) {
		this.ProductType = ProductType;
	}

	public boolean isIsAnon() {
		return IsAnon;
	}

	public void setIsAnon(boolean IsAnon) {
		this.IsAnon = IsAnon;
	}

	public int getADNum() {
		return ADNum;
	}

	public void setADNum(int aDNum) {
		this.ADNum = aDNum;
	}
}
