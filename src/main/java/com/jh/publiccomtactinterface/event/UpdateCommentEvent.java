/*
 * Carries a comment string together with a user name and a showUserName flag that defaults to
 * false. Unlike ModifCommentEvent it holds no Context or user record.
 */
package com.jh.publiccomtactinterface.event;

public class UpdateCommentEvent {
	private String comment;
	private boolean showUserName;
	private String userName;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isShowUserName() {
		return showUserName;
	}

	public void setShowUserName(boolean showUserName) {
		this.showUserName = showUserName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
