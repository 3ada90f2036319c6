/*
 * Event with a null tag whose only content is a boolean list flag, which can still be changed
 * after construction.
 */
package com.jh.searchinterface.event;

public class SearchSingleMulChangeEvent extends IBaseEvent {
	private boolean islist;
	
	public SearchSingleMulChangeEvent(boolean islist) {
		super(null);
		this.islist = islist;
	}

	public boolean isIslist() {
		return islist;
	}

	public void setIslist(boolean islist) {
		this.islist = islist;
	}

}
