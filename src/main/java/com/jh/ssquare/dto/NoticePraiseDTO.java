package com.jh.ssquare.dto;

import java.util.Date;

/**
 * A praise of a notice as the list shows it.
 */
public class NoticePraiseDTO {
	private String Id;
	private String NoticeId;
	private String Support_UId;
	/**
	 * For a refused praise (status 3) this carries the server's message instead of a name.
	 */
	private String UserName;
	private String UserPhotoUrl;
	private Date SupportTime;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getNoticeId() {
		return NoticeId;
	}

	public void setNoticeId(String noticeId) {
		this.NoticeId = noticeId;
	}

	public String getSupport_UId() {
		return Support_UId;
	}

	public void setSupport_UId(String support_UId) {
		this.Support_UId = support_UId;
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

	public Date getSupportTime() {
		return SupportTime;
	}

	public void setSupportTime(Date supportTime) {
		this.SupportTime = supportTime;
	}
}
