package com.jh.contactgroupcomponent.model;

/**
 * Request for a user to leave the group with this square id.
 */
public class QuitGroupReq {

	private String squareId;
	private String userId;

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String value) {
		this.squareId = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}
}
