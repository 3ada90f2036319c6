/*
 * Bundles an ActionBarSherlock Menu and an Activity with a square id and a scene type string,
 * after passing name and code to ContactEvent; each field is a plain reference with no checks.
 */
package com.jh.publiccontact.event;

import android.app.Activity;

import com.actionbarsherlock.view.Menu;
import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactCreateOptionsMenuEvent extends ContactEvent {
	/**
	 * Stored as passed, so changes a receiver makes through getMenu act on the caller's own menu
	 * object.
	 */
	private Menu menu;
	private Activity activity;
	private String squareId;
	private String sceneType;
	
	public ContactCreateOptionsMenuEvent(String name, int code) {
		super(name, code);
	}
	
	public Menu getMenu() {
		return menu;
	}
	
	public void setMenu(Menu menu) {
		this.menu = menu;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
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
