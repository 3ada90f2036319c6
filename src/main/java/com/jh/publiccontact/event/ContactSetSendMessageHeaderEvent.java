/*
 * Carries one outgoing message through the contact event channel: a scene type, the chat entity, a
 * header map, a message body and a special-app flag. Each is filled and read through plain
 * accessors after construction, with msg and tag passed to the ContactEvent constructor.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.MessageBody;

import java.util.HashMap;

public class ContactSetSendMessageHeaderEvent extends ContactEvent{
	private String sceneType;
	private ChatMsgEntity entity;
	private HashMap<String, String> headers;
	private MessageBody body;
	private boolean isSpecialApp;
	
	public ContactSetSendMessageHeaderEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	public ChatMsgEntity getEntity() {
		return entity;
	}

	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setBody(MessageBody body) {
		this.body = body;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	/**
	 * Stores the caller's map itself, so later changes on either side are seen by the other.
	 */
	public void setHeaders(HashMap<String, String> headers) {
		this.headers = headers;
	}

	public boolean isSpecialApp() {
		return isSpecialApp;
	}

	public void setSpecialApp(boolean isSpecialApp) {
		this.isSpecialApp = isSpecialApp;
	}
	
	
}
