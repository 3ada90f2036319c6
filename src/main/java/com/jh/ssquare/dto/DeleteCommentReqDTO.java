package com.jh.ssquare.dto;

/**
 * Request of DelComment.
 */
public class DeleteCommentReqDTO {
	private String CometId;
	/**
	 * Set by the caller; nothing here fills the user in.
	 */
	private String UserId;

	public String getCometId() {
		return CometId;
	}

	public void setCometId(String cometId) {
		this.CometId = cometId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
