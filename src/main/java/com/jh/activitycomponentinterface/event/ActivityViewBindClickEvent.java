package com.jh.activitycomponentinterface.event;

import android.app.Activity;

/**
 * Posted when an activity picture bound to a menu item is clicked: the activity and the item (object).
 */
public class ActivityViewBindClickEvent {
	private Activity context;
	/**
	 * The bound menu item, typed Object; receivers cast it to the item type they expect.
	 */
	private Object object;

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
