package com.jh.templateinterface.event;

import android.content.Context;

/**
 * Asks the page to show its right title icon.
 */
public class ShowRightIconEvent extends Event {
	/**
	 * Null until setContext is called; the constructor sets only msg and type.
	 */
	private Context context;

	public ShowRightIconEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
