package com.jh.ssquare.dto;

/**
 * A comment on a notice.
 */
public class CommentInfo {
	private String IUSInfoId;
	private String UserId;
	/**
	 * CirclesMessageFragment copies name and icon from CircleUserInfoManager, so both may be empty
	 * strings.
	 */
	private String UserName;
	private String UserIcon;
	private String Content;
	/**
	 * CirclesMessageFragment never sets the reply fields, so they stay null for its comments.
	 */
	private String ReplyUserId;
	private String ReplyUserName;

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

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		this.UserIcon = userIcon;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getReplyUserId() {
		return ReplyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.ReplyUserId = replyUserId;
	}

	public String getReplyUserName() {
		return ReplyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.ReplyUserName = replyUserName;
	}
}
