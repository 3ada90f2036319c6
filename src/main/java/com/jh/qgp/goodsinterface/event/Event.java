package com.jh.qgp.goodsinterface.event;

/**
 * Abstract base for events that hold a message and an int tag, with TAG_MAIN and TAG_BACK as the
 * defined values.
 */
public abstract class Event {
	
	public static final int TAG_MAIN = 1;
	public static final int TAG_BACK = 2;
	
	protected int mTag;
	protected String msg;
	
	
	public Event(String msg, int tag) {
		super();
		this.msg = msg;
		this.mTag = tag;
		// The subclass hook runs inside this constructor, before that subclass's own fields are
		// assigned.
		this.todoSomething();
	}
	
	
	abstract void todoSomething();
	
	public int getTag() {
		return mTag;
	}
}
