/*
 * Carries a scene type string and an Activity beside the name and code passed to ContactEvent; the
 * context field is typed as Activity, not Context.
 */
package com.jh.publiccontact.event;

import android.app.Activity;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactDetailOnDestroyEvent extends ContactEvent {
	private String sceneType;
	private Activity context;
	
	public ContactDetailOnDestroyEvent(String name, int code) {
		super(name, code);
	}
	
	public String getSceneType() {
		return sceneType;
	}
	
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	
	public Activity getContext() {
		return context;
	}
	
	public void setContext(Activity context) {
		this.context = context;
	}
	
	
}
