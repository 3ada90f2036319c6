/*
 * Bundles an ActionBarSherlock MenuItem, an Activity, a square id and name, and the isSpecialApp
 * flag with the name and code passed to ContactEvent.
 */
package com.jh.publiccontact.event;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;
import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactOptionsItemSelectedEvent extends ContactEvent {
	/**
	 * Stored as given; this class never reads or inspects the item, so matching on its id is left
	 * to the receiver.
	 */
	private MenuItem item;
	/**
	 * Typed as Activity though named context, matching the same field in the other events here.
	 */
	private Activity context;
	private String squareId;
	private String squareName;
	/**
	 *  特殊app
	 */
	private boolean isSpecialApp;
	
	public ContactOptionsItemSelectedEvent(String name, int code) {
		super(name, code);
	}
	
	public MenuItem getItem() {
		return item;
	}
	
	public void setItem(MenuItem item) {
		this.item = item;
	}

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}
	
	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}

	/**
	 * @return isSpecialApp 是否是特殊app
	 */
	public boolean isSpecialApp() {
		return isSpecialApp;
	}

	/**
	 * @param isSpecialApp 是否是特殊app
	 */
	public void setSpecialApp(boolean isSpecialApp) {
		this.isSpecialApp = isSpecialApp;
	}

	/**
	 * @return squareName
	 */
	public String getSquareName() {
		return squareName;
	}

	/**
	 * @param squareName
	 */
	public void setSquareName(String squareName) {
		this.squareName = squareName;
	}
	
	
}
