package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Declares no constructor, so it is built through the implicit no-argument one. It sets no event
 * name or code.
 */
public class ContactDeatilOnCreateEvent extends ContactEvent {
	private String sceneType;

	/**
	 * @return the sceneType
	 */
	public String getSceneType() {
		return sceneType;
	}

	/**
	 * @param sceneType the sceneType to set
	 */
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	
	
}
