package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * A user named with @ in a chat message: who, and where the name stands in the text.
 */
public class Mention implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Positions in the message text; they go wrong if text before them is edited.
	 */
	private int start;
	private int end;
	private String userId;
	private String userAppId;
	private String userName;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAppId() {
		return userAppId;
	}

	public void setUserAppId(String userAppId) {
		this.userAppId = userAppId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
