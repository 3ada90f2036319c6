/*
 * Holds one cart line to add: product, quantity, spec id, user, app ids and stock id, all as
 * strings. MyShoppingCartItemsSDTO wraps it as sscDto, and addCart fills it for the single-unit
 * route.
 */
package com.jh.qgp.shoppingcart.dto;

/**
 * 购物车数据传递对象
 */
public class AddShoppingCartChildDTO {

	private String CommodityId;// 商品Id
	/**
	 * Kept as text; addCart sends "1".
	 */
	private String CommodityNumber;// 购买商品数量
	/**
	 * addCart sends the literal "null,null" when no spec is chosen.
	 */
	private String SizeAndColorId;// 商品规格Id
	private String UserId;// 用户Id
	private String AppId;// 应用Id
	private String EsAppId;
	private String CommodityStockId;


	public String getCommodityId() {
		return CommodityId;
	}

	public void setCommodityId(String commodityId) {
		CommodityId = commodityId;
	}

	public String getCommodityNumber() {
		return CommodityNumber;
	}

	public void setCommodityNumber(String commodityNumber) {
		CommodityNumber = commodityNumber;
	}

	public String getSizeAndColorId() {
		return SizeAndColorId;
	}

	public void setSizeAndColorId(String sizeAndColorId) {
		SizeAndColorId = sizeAndColorId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
	
	public String getEsAppId() {
		return EsAppId;
	}

	public void setEsAppId(String esAppId) {
		EsAppId = esAppId;
	}

	public String getCommodityStockId() {
		return CommodityStockId;
	}

	public void setCommodityStockId(String commodityStockId) {
		CommodityStockId = commodityStockId;
	}

}
