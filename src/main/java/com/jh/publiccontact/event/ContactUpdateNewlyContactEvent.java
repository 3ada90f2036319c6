/*
 * Event carrying the single chat entity behind a recent-contact change; Insert2ContactImpl posts
 * it with an empty message and tag 0 after storing that entity.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 更新最近联系人的事件
 */
public class ContactUpdateNewlyContactEvent extends ContactEvent {
	private ChatMsgEntity entity;
	public ContactUpdateNewlyContactEvent(String msg, int tag) {
		super(msg, tag);
	}
	public ChatMsgEntity getEntity() {
		return entity;
	}
	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}
	
}
