package com.jh.ssquare.dto;

import java.util.Date;

/**
 * One square notice (post).
 */
public class NoticeContentDTO {
	/**
	 * Sent as IUSInfoId by the delete, praise and comment requests.
	 */
	private String NoticeId;
	private String UserId;
	private String UserName;
	private String UserPhotoUrl;
	private String Content;
	private String TopicId;
	/**
	 * Addresses as received; FileUtils.getImageThumbnail can derive a sized one from PhotoUrl.
	 */
	private String PhotoUrl;
	private String ThumPhotoUrl;
	private Date SendTime;
	/**
	 * Derived, not received: processData sets it from SendTime, e.g. 5分钟前; notices that skip
	 * processData keep what they arrived with.
	 */
	private String DateString;
	/**
	 * Both counts are raised by one locally after a successful praise or comment, so they can run
	 * ahead of the server until the next fetch.
	 */
	private int PraiseCount;
	private int CommentCount;

	public String getNoticeId() {
		return NoticeId;
	}

	public void setNoticeId(String noticeId) {
		this.NoticeId = noticeId;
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

	public String getUserPhotoUrl() {
		return UserPhotoUrl;
	}

	public void setUserPhotoUrl(String userPhotoUrl) {
		this.UserPhotoUrl = userPhotoUrl;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		this.TopicId = topicId;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.PhotoUrl = photoUrl;
	}

	public String getThumPhotoUrl() {
		return ThumPhotoUrl;
	}

	public void setThumPhotoUrl(String thumPhotoUrl) {
		this.ThumPhotoUrl = thumPhotoUrl;
	}

	public Date getSendTime() {
		return SendTime;
	}

	public void setSendTime(Date sendTime) {
		this.SendTime = sendTime;
	}

	public String getDateString() {
		return DateString;
	}

	public void setDateString(String dateString) {
		this.DateString = dateString;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.PraiseCount = praiseCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		this.CommentCount = commentCount;
	}
}
