package com.jh.cache;

public enum CacheState {

	/**
	 * CHANGEED is sent on save and refetch, CLEAR on clearSoftAndNotify.
	 */
	CHANGEED(1),CLEAR(2);
	
	
	private int state;
	
	
	CacheState(int state) {
		this.state = state;
	}
	
	public int value() {
		return state;
	}
}
