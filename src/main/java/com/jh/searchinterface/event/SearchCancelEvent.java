/*
 * Event that carries only the tag it was created with and adds no state of its own.
 */
package com.jh.searchinterface.event;

public class SearchCancelEvent extends IBaseEvent {

	public SearchCancelEvent(String tag) {
		super(tag);
	}
}
