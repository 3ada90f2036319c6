package com.jh.commercia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A comment on a news item with its replies.
 */
public class ReturnCommentDTO implements Serializable {
	/**
	 * Comments are passed as a Serializable extra ("commentlist"), so nested replies must stay
	 * serializable too.
	 */
	private static final long serialVersionUID = 1L;
	private String CommentId;
	private String UserId;
	private String UserName;
	private String UserIcon;
	private String Content;
	/**
	 * Used in rows as month, day and time; null leaves the time out.
	 */
	private Date CommentTime;
	/**
	 * Replies are comments too. The list starts empty but can be set to null, which the adapter
	 * shows as no replies.
	 */
	private List<ReturnCommentDTO> ReplyList = new ArrayList<ReturnCommentDTO>();

	public String getCommentId() {
		return CommentId;
	}

	public void setCommentId(String commentId) {
		this.CommentId = commentId;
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

	public Date getCommentTime() {
		return CommentTime;
	}

	public void setCommentTime(Date commentTime) {
		this.CommentTime = commentTime;
	}

	public List<ReturnCommentDTO> getReplyList() {
		return ReplyList;
	}

	public void setReplyList(List<ReturnCommentDTO> replyList) {
		this.ReplyList = replyList;
	}
}
