package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;
import java.util.Date;
import java.util.List;

/**
 * Identifies one chat by userId, toUserId, userAppId, sceneType and userStatus; date and entities
 * travel with the request for the loaded page of messages.
 */
public class ContactLoadMoreMsgEvent extends ContactEvent {

	private String userAppId;
	private String userId;
	private String toUserId;
	private String sceneType;
	private int userStatus;
	private Date date;
	private List<ChatMsgEntity> entities;

	public ContactLoadMoreMsgEvent() {
		super();
	}

	public ContactLoadMoreMsgEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getUserAppId() {
		return userAppId;
	}

	public void setUserAppId(String value) {
		this.userAppId = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String value) {
		this.toUserId = value;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String value) {
		this.sceneType = value;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int value) {
		this.userStatus = value;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date value) {
		this.date = value;
	}

	public List<ChatMsgEntity> getEntities() {
		return entities;
	}

	public void setEntities(List<ChatMsgEntity> value) {
		this.entities = value;
	}
}
