package com.jh.startpageInterface.event;

import android.content.Context;

/**
 * Posted when the start page is created, with its context; carries a message and a type.
 */
public class OnCreateEvent {
	private String msg;
	private int type;
	/**
	 * Not a constructor argument, so it stays null until setContext is called.
	 */
	private Context context;

	public OnCreateEvent(String msg, int type) {
		this.msg = msg;
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
