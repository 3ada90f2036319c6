package com.jh.ssquare.dto;

import java.util.Date;

/**
 * Paging of a notice list (topic, activity): iUSInfoPager 0 newest (newer than iUSInfoTime/lastId when set), 1 older than them.
 */
public class ActivityDetailLatestListParms {
	private String LoginUserId;
	private String Topic;
	/**
	 * Page size; ActivityDetailHotestFragment asks for 20.
	 */
	private int PageCount;
	/**
	 * The hottest tab sends 1 only when loading older notices, else 0.
	 */
	private int IUSInfoPager;
	private Date IUSInfoTime;
	/**
	 * Id of the last notice shown, the cursor for the next older page.
	 */
	private String LastId;

	public String getLoginUserId() {
		return LoginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.LoginUserId = loginUserId;
	}

	public String getTopic() {
		return Topic;
	}

	public void setTopic(String topic) {
		this.Topic = topic;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		this.PageCount = pageCount;
	}

	public int getIUSInfoPager() {
		return IUSInfoPager;
	}

	public void setIUSInfoPager(int iUSInfoPager) {
		this.IUSInfoPager = iUSInfoPager;
	}

	public Date getIUSInfoTime() {
		return IUSInfoTime;
	}

	public void setIUSInfoTime(Date iUSInfoTime) {
		this.IUSInfoTime = iUSInfoTime;
	}

	public String getLastId() {
		return LastId;
	}

	public void setLastId(String lastId) {
		this.LastId = lastId;
	}
}
