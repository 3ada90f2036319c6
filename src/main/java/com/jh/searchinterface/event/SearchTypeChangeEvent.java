/*
 * Event describing a switch between two search types. Only the tag is set at construction, so the
 * old and new types stay null until their setters are called.
 */
package com.jh.searchinterface.event;

import com.jh.searchinterface.contants.SearchEnum;

public class SearchTypeChangeEvent extends IBaseEvent {
	private SearchEnum.SearchType oldType;
	private SearchEnum.SearchType newType;
	
	public SearchTypeChangeEvent(String tag) {
		super(tag);
	}

	public SearchEnum.SearchType getOldType() {
		return oldType;
	}

	public void setOldType(SearchEnum.SearchType oldType) {
		this.oldType = oldType;
	}

	public SearchEnum.SearchType getNewType() {
		return newType;
	}

	public void setNewType(SearchEnum.SearchType newType) {
		this.newType = newType;
	}

}
