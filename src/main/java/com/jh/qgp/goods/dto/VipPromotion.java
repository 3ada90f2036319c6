/*
 * Holds a user's VIP standing for an app: whether VIP is active, whether the user is a VIP, a
 * level description and a discount rate.
 */
package com.jh.qgp.goods.dto;

public class VipPromotion {
	
	private String AppId;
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
	private String UserId;

	private boolean IsVipActive;
	public boolean getIsVipActive() {
		return IsVipActive;
	}
	public void setIsVipActive(boolean isVipActive) {
		IsVipActive = isVipActive;
	}
	private String VipLevelDesc;
	public String getVipLevelDesc() {
		return VipLevelDesc;
	}
	public void setVipLevelDesc(String vipLevelDesc) {
		VipLevelDesc = vipLevelDesc;
	}
	private boolean IsVip;
	public boolean getIsVip() {
		return IsVip;
	}
	public void setIsVip(boolean isVip) {
		IsVip = isVip;
	}
	/**
	 * Rate as text; GoodsDetailInfo.getRealVIPPrice passes it with the commodity's Price to
	 * NumberUtils.getRealPriceForSale.
	 */
	private String Intensity;
	public String getIntensity() {
		return Intensity;
	}
	public void setIntensity(String intensity) {
		Intensity = intensity;
	}
	
	

}
