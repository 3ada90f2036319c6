/*
 * Carries the parameters of a commodity-detail request: the commodity id, app id, freight
 * destination, external promotion id and user id.
 */
package com.jh.qgp.goods.dto;

public class GoodsDetailReqDTO {

	private String commodityId;


	private String appId;
	private String freightTo;
	private String outPromotionId;
	public String getCommodityId() {
		return commodityId;
	}
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getFreightTo() {
		return freightTo;
	}
	public void setFreightTo(String freightTo) {
		this.freightTo = freightTo;
	}
	public String getOutPromotionId() {
		return outPromotionId;
	}
	public void setOutPromotionId(String outPromotionId) {
		this.outPromotionId = outPromotionId;
	}


	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}


	private String userId;


	/**
	 * The only constructor, so the class has no no-argument form. userId comes last here, while
	 * GoodsDetailReqDTOByActId's five-argument constructor takes it first.
	 */
	public GoodsDetailReqDTO(String commodityId, String appId,
							 String freightTo, String outPromotionId, String userId) {
		super();
		this.commodityId = commodityId;
		this.appId = appId;
		this.freightTo = freightTo;
		this.outPromotionId = outPromotionId;
		this.userId = userId;
	}








}
