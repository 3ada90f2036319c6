package com.jh.templateinterface.event;

import android.app.Activity;

/**
 * Posted when a menu item is clicked: the activity, the item (object) and the activity class to open.
 */
public class ClickEvent extends Event {
	/**
	 * All three fields are null until set, because the constructor fills only msg and type.
	 */
	private Activity context;
	private Object object;
	/**
	 * The activity class a handler opens for the clicked item.
	 */
	private Class<?> clas;

	public ClickEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}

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

	public Class<?> getClas() {
		return clas;
	}

	public void setClas(Class<?> clas) {
		this.clas = clas;
	}
}
