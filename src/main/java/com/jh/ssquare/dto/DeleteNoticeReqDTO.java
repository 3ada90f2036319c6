package com.jh.ssquare.dto;

/**
 * Request of DelIUSInfo.
 */
public class DeleteNoticeReqDTO {
	private String IUSInfoId;
	/**
	 * CirclesMessageFragment sets only IUSInfoId, so from there UserId goes out null.
	 */
	private String UserId;

	public String getIUSInfoId() {
		return IUSInfoId;
	}

	public void setIUSInfoId(String iUSInfoId) {
		this.IUSInfoId = iUSInfoId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
