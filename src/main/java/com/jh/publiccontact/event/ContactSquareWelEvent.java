/*
 * Event sent when a multi-person conversation loads its first page, carrying a chat entity, the
 * group id and the scene type; all three are filled by setters after construction, with msg and
 * tag passed to ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 多人会话，初始化第一页数据时触发的事件
 */
public class ContactSquareWelEvent extends ContactEvent{
	private ChatMsgEntity entity;
	private String squareId;
	private String sceneType;
	
	public ContactSquareWelEvent(String msg, int tag) {
		super(msg, tag);
	}
	public ChatMsgEntity getEntity() {
		return entity;
	}
	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}
	public String getSquareId() {
		return squareId;
	}
	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}
	public String getSceneType() {
		return sceneType;
	}
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	
	
}
