/*
 * Carries a promotion commodity id and a user id for an appointment check. CheckAppointReqDTO
 * wraps one of these as its dto field.
 */
package com.jh.qgp.goods.dto;

public class CheckAppointDTO {

	/**商品活动id*/
	private String presellComdtyId;
	/**用户id*/
	private String userId;
	
	
	public String getPresellComdtyId() {
		return presellComdtyId;
	}
	public void setPresellComdtyId(String presellComdtyId) {
		this.presellComdtyId = presellComdtyId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
