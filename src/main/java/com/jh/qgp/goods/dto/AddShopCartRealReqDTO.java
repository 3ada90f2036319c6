/*
 * Holds the fields of one add-to-cart request: the user, the app, EsAppId, the commodity, the
 * quantity and the size-and-color group id. Every field is a String and is stored exactly as
 * given. AddShopCartReqDTO wraps one of these as its sscDto.
 */
package com.jh.qgp.goods.dto;

/**
 * 商品模块模型库
 */
public class AddShopCartRealReqDTO {
	
	
	/**用户Id*/
	private String UserId;
	/**应用Id*/
	private String AppId;
	/**
	 * Kept apart from AppId with its own accessors, and nothing here copies one into the other.
	 */
	private String EsAppId;
	//商品数量
	private String CommodityNumber;
	//商品Id
	private String CommodityId;
	//size和颜色组id
	private String SizeAndColorId;
	
	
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
	public String getEsAppId() {
		return EsAppId;
	}
	public void setEsAppId(String EsAppId) {
		this.EsAppId = EsAppId;
	}
	public String getCommodityNumber() {
		return CommodityNumber;
	}
	public void setCommodityNumber(String CommodityNumber) {
		this.CommodityNumber = CommodityNumber;
	}
	public String getCommodityId() {
		return CommodityId;
	}
	public void setCommodityId(String CommodityId) {
		this.CommodityId = CommodityId;
	}
	public String getSizeAndColorId() {
		return SizeAndColorId;
	}
	public void setSizeAndColorId(String SizeAndColorId) {
		this.SizeAndColorId = SizeAndColorId;
	}
	
}
