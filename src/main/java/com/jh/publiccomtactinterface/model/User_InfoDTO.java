package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * A user's changed name and icon, as a friend update carries it.
 */
public class User_InfoDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing here ties this to the friendId of the update that carries it.
	 */
	private String userId;
	private String userName;
	private String userIcon;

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

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
}
