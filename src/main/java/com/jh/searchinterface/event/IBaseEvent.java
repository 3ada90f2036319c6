/*
 * Base event that stores a tag string, which each event subclass here passes up to it.
 */
package com.jh.searchinterface.event;

/**
 * 
 * 基本的事件类型 所有事件都可以找到IBaseEvent
 * */
public class IBaseEvent {
	
	private String Tag;

	public IBaseEvent(String tag) {
		super();
		this.Tag = tag;
	}

	public String getTag() {
		return Tag;
	}

}
