package com.jh.news.news.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A comment on a news item, with the replies to it.
 */
public class ReturnCommentDTO implements Serializable {
	private String CommentId;
	private String NewsId;
	/**
	 * NewsTitle heads the comment's text in the "my comments" list, and the comment's article is
	 * opened through NewsId.
	 */
	private String NewsTitle;
	private String Content;
	private Date CommentTime;
	private int ReplyCount;
	private int CommentCount;
	private String UserId;
	private String UserName;
	private String UserPhoto;
	private String Location;
	/**
	 * ParentId and GrandpaId name the comments one and two levels above; ParentContent,
	 * ReplyUserId and ReplyUserName describe the comment answered.
	 */
	private String ParentId;
	private String GrandpaId;
	private String ParentContent;
	private String ReplyUserId;
	private String ReplyUserName;
	private boolean Anonymous;
	/**
	 * Replies are ReturnCommentDTOs themselves, so one reply can hold further replies. Unlike
	 * ReturnCommentsDTO's list, this one has no default and its getter returns null when the
	 * answer held none.
	 */
	private List<ReturnCommentDTO> ReplyComments;

	public String getCommentId() {
		return CommentId;
	}

	public void setCommentId(String commentId) {
		this.CommentId = commentId;
	}

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		this.NewsId = newsId;
	}

	public String getNewsTitle() {
		return NewsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.NewsTitle = newsTitle;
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

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		this.ReplyCount = replyCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		this.CommentCount = commentCount;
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

	public String getUserPhoto() {
		return UserPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.UserPhoto = userPhoto;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		this.Location = location;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		this.ParentId = parentId;
	}

	public String getGrandpaId() {
		return GrandpaId;
	}

	public void setGrandpaId(String grandpaId) {
		this.GrandpaId = grandpaId;
	}

	public String getParentContent() {
		return ParentContent;
	}

	public void setParentContent(String parentContent) {
		this.ParentContent = parentContent;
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

	public boolean isAnonymous() {
		return Anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.Anonymous = anonymous;
	}

	public List<ReturnCommentDTO> getReplyComments() {
		return ReplyComments;
	}

	public void setReplyComments(List<ReturnCommentDTO> replyComments) {
		this.ReplyComments = replyComments;
	}

}
