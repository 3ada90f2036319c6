/*
 * Carries the chat entity of an unread message along with the ids that place it: group, user,
 * sender, app and scene, plus read status, real-name status and a separate scene type. All fields
 * are independent values filled by setters, with no checks and no defaults beyond null and 0; msg
 * and tag go to ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 
 * 设置此消息为未读消息，请及时提示用户，或者给用户的界面设置标识
 */
public class UpdateUnReadMessageEvent extends ContactEvent {
	private String squareId;
	private int readStatus;
	private String userId;
	private String fromId;
	private String appId;
	private int toUserStatus;
	/**
	 * Kept apart from sceneId; the two are set and read independently.
	 */
	private String realScenceType;
	private String sceneId;
	private ChatMsgEntity entity;

	public UpdateUnReadMessageEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getToUserStatus() {
		return toUserStatus;
	}
	public void setToUserStatus(int toUserStatus) {
		this.toUserStatus = toUserStatus;
	}

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public String getRealScenceType() {
		return realScenceType;
	}

	public void setRealScenceType(String realScenceType) {
		this.realScenceType = realScenceType;
	}

	public ChatMsgEntity getEntity() {
		return entity;
	}

	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}
	
}
