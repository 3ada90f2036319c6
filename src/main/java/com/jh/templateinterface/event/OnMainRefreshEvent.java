package com.jh.templateinterface.event;

import android.content.Context;

/**
 * Posted when the main page is refreshed.
 */
public class OnMainRefreshEvent extends Event {
	/**
	 * Null until setContext is called, so readers must allow for a missing context.
	 */
	private Context context;

	public OnMainRefreshEvent(String msg, int type) {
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
