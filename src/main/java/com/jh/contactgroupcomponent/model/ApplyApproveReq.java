package com.jh.contactgroupcomponent.model;

/**
 * Request to approve a group join application. approveType is 1 to agree or 2 to reject, as the
 * notice list sends it.
 */
public class ApplyApproveReq {

	private String appId;
	private String userId;
	private String squareId;
	private String eventId;
	private int approveType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String value) {
		this.appId = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String value) {
		this.squareId = value;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String value) {
		this.eventId = value;
	}

	public int getApproveType() {
		return approveType;
	}

	public void setApproveType(int value) {
		this.approveType = value;
	}
}
