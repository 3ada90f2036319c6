/*
 * Carries the parameters of a detail request keyed by an activity id rather than a commodity id,
 * together with app, freight destination, external promotion and optional user and area values.
 */
package com.jh.qgp.goods.dto;

public class GoodsDetailReqDTOByActId {

	private String areaCode;
	private String actId;
	private String appId;
	private String freightTo;
	private String outPromotionId;
	private String userId;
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
	/**
	 * Leaves userId null. Neither constructor sets areaCode, so it stays null until setAreaCode is
	 * called.
	 */
	public GoodsDetailReqDTOByActId(String actId, String appId,
									String freightTo, String outPromotionId) {
		super();
		this.actId = actId;
		this.appId = appId;
		this.freightTo = freightTo;
		this.outPromotionId = outPromotionId;
	}
	/**
	 * Differs from the four-argument form only by a leading userId. With five Strings the first is
	 * taken as the user, not the activity.
	 */
	public GoodsDetailReqDTOByActId(String userId, String actId,
									String appId, String freightTo, String outPromotionId) {
		super();
		this.userId = userId;
		this.actId = actId;
		this.appId = appId;
		this.freightTo = freightTo;
		this.outPromotionId = outPromotionId;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}


}
