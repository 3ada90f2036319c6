package com.jh.contactgroupcomponentinterface.model;

import java.io.Serializable;

/**
 * A user named in a group notice.
 */
public class UData implements Serializable {
	/**
	 * The element type of GroupNoticeMessage.getuData(). Both fields are null until set.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
