package com.jh.contactgroupcomponentinterface.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One group notice of the current user (join requests, approvals): who and which group it is about, its text, time and read state.
 */
public class GroupNoticeMessage implements Serializable {
	/**
	 * serialVersionUID stays 1 while the field layout stays compatible, so stored or passed copies
	 * keep deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String ownerId;
	private String messageId;
	private String eventId;
	/**
	 * messageType, readStatus and approveType are plain ints and default to 0 when not set.
	 */
	private int messageType;
	private String name;
	private String headUrl;
	private String content;
	/**
	 * A java.util.Date that is held by reference. Changing the returned object changes this
	 * message.
	 */
	private Date messageTime;
	private int readStatus;
	private int approveType;
	private String approveMessage;
	/**
	 * Null until set, so callers must handle a notice with no named users.
	 */
	private List<UData> uData;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(Date messageTime) {
		this.messageTime = messageTime;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public int getApproveType() {
		return approveType;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	public String getApproveMessage() {
		return approveMessage;
	}

	public void setApproveMessage(String approveMessage) {
		this.approveMessage = approveMessage;
	}

	public List<UData> getuData() {
		return uData;
	}

	public void setuData(List<UData> uData) {
		this.uData = uData;
	}
}
