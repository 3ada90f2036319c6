/*
 * Holds a ChatMsgAdapter and a scene type string beside the name and code passed to ContactEvent;
 * both are null until set.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccontact.adapter.ChatMsgAdapter;

public class ContactSetSendCallbackEvent extends ContactEvent {
	/**
	 * sceneType 场景ID
	 */
	private String sceneType;
	
	/**
	 * Kept by reference, so a receiver works on the caller's own adapter instance.
	 */
	private ChatMsgAdapter adapter;
	
	public ContactSetSendCallbackEvent(String name, int code) {
		super(name,code);
	}

	public ChatMsgAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ChatMsgAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * @return sceneType
	 */
	public String getSceneType() {
		return sceneType;
	}

	/**
	 * @param sceneType
	 */
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	
	
	
}
