/*
 * Carries one friend-related notice: who it concerns, its type, read state, time, and whether it
 * was written locally or returned by the server. Besides the bean accessors, getNoticeContent
 * turns the numeric type into a fixed Chinese text for display.
 */
package com.jh.contactfriendcomponent.model;

import java.io.Serializable;
import java.util.Date;

public class FriendNotice implements Serializable {
	private String eventId;

	private String friendExt;// 预留字段

	private String friendHead;// 头像url

	private String friendId;// 好友id

	private String friendName;// 好友名称

	private String noticeId;

	private int noticeSource;// 消息来源（0：本地写入，1：服务端返回）

	private int noticeType;// 消息类型

	private int readState;// 已读标识

	private Date messageTime; // 消息时间

	public int getReadState() {
		return readState;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public Date getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(Date messageTime) {
		this.messageTime = messageTime;
	}

	public FriendNotice() {
		super();
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public String getFriendHead() {
		return friendHead;
	}

	public void setFriendHead(String friendHead) {
		this.friendHead = friendHead;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getFriendExt() {
		return friendExt;
	}

	public void setFriendExt(String friendExt) {
		this.friendExt = friendExt;
	}

	public int getNoticeSource() {
		return noticeSource;
	}

	public void setNoticeSource(int noticeSource) {
		this.noticeSource = noticeSource;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	/**
	 * Maps noticeType to a display text through a fixed chain of comparisons covering 2, 3, 4, 5
	 * and 6. Any other value, including 1 and the 0 of an unset field, falls through and yields
	 * the empty string. For example, noticeType 6 gives the text saying the other side rejected
	 * your request.
	 */
	public String getNoticeContent() {
		// Starts empty so that unmatched types return an empty string rather than null.
		String noticeContent = "";

		if (noticeType == 5) {
			noticeContent = "对方已通过您的好友申请";
		} else if (noticeType == 2) {
			noticeContent = "您接收到好友申请";
		} else if (noticeType == 3) {
			noticeContent = "已通过好友申请";
		} else if (noticeType == 6) {
			noticeContent = "对方已拒绝您的好友申请";
		} else if (noticeType == 4) {
			noticeContent = "已拒绝好友申请";
		}
		return noticeContent;
	}
}
