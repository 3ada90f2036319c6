/*
 * Holds a single char, a scene type and an Activity beside the name and code passed to
 * ContactEvent.
 */
package com.jh.publiccontact.event;

import android.app.Activity;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactOnTextChangedEvent extends ContactEvent{
	/**
	 * A primitive char, so it reads as the zero char until setC is called.
	 */
	private char c;
	private String sceneType;
	private Activity context;
	
	public ContactOnTextChangedEvent(String name, int code) {
		super(name, code);
	}
	
	public char getC() {
		return c;
	}
	
	public void setC(char c) {
		this.c = c;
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
