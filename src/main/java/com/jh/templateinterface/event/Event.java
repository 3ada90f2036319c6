package com.jh.templateinterface.event;

/**
 * Base of the template's events: a message and a type given at construction, and a hook each
 * event fills in.
 */
public abstract class Event {
	protected String msg;
	protected int type;

	public Event(String msg, int type) {
		this.msg = msg;
		this.type = type;
	}

	/**
	 * Package-private abstract, so only classes in this package can make a concrete Event.
	 */
	abstract void todoSomething();

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}
}
