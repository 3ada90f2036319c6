package com.jh.qgp.shoppingcart.dto;

/**
 * Request of the attributes and stocks of a goods.
 */
public class CommodityAttrStocksReqDTO {
	private String CommodityId;
	private String UserId;

	public String getCommodityId() {
		return CommodityId;
	}

	public void setCommodityId(String commodityId) {
		this.CommodityId = commodityId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
