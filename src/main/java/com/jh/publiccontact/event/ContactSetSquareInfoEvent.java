package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries a chat message entity with the id, name and scene of its square; specialApp is a flag
 * passed along unchanged.
 */
public class ContactSetSquareInfoEvent extends ContactEvent {

	private ChatMsgEntity entity;
	private String sceneType;
	private String squareId;
	private String squareName;
	private boolean specialApp;

	public ContactSetSquareInfoEvent() {
		super();
	}

	public ContactSetSquareInfoEvent(String msg, int tag) {
		super(msg, tag);
	}

	public ChatMsgEntity getEntity() {
		return entity;
	}

	public void setEntity(ChatMsgEntity value) {
		this.entity = value;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String value) {
		this.sceneType = value;
	}

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String value) {
		this.squareId = value;
	}

	public String getSquareName() {
		return squareName;
	}

	public void setSquareName(String value) {
		this.squareName = value;
	}

	public boolean isSpecialApp() {
		return specialApp;
	}

	public void setSpecialApp(boolean value) {
		this.specialApp = value;
	}
}
