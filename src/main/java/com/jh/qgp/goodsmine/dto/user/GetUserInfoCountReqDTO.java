package com.jh.qgp.goodsmine.dto.user;

/**
 * Request of the order counts of a user in a shop.
 */
public class GetUserInfoCountReqDTO {
	/**
	 * Holds values only; neither id is checked for null or empty here.
	 */
	private String EsAppId;
	private String UserId;

	public String getEsAppId() {
		return EsAppId;
	}

	public void setEsAppId(String esAppId) {
		this.EsAppId = esAppId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
