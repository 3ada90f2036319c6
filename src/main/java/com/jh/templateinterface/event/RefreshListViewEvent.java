/*
 * Event asking a list to refresh, with an int refresh type and an isTwo flag; these stay zero and
 * false until set.
 */
package com.jh.templateinterface.event;

/**
 * 
 * @spec ListView 刷新事件
 * 
 */
public class RefreshListViewEvent extends Event {
	

	public boolean isTwo() {
		return isTwo;
	}

	public void setTwo(boolean isTwo) {
		this.isTwo = isTwo;
	}

	private boolean isTwo;
	
	public RefreshListViewEvent(String msg, int type) {
		super(msg, type);
	}

	@Override
	void todoSomething() {
	}

	private int refreshType;

	public int getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}

	
	
}
