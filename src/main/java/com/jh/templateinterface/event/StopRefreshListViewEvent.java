package com.jh.templateinterface.event;

/**
 * 
 * @spec ListView 停止刷新的事件
 * 
 */
public class StopRefreshListViewEvent extends Event {
	

	public boolean isTwo() {
		return isTwo;
	}

	public void setTwo(boolean isTwo) {
		this.isTwo = isTwo;
	}

	/**
	 * Both flags default to false until set.
	 */
	private boolean isTwo;
	
	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	private boolean isLoad;
	
	public StopRefreshListViewEvent(String msg, int type) {
		super(msg, type);
	}

	@Override
	void todoSomething() {
	}

	/**
	 * Defaults to 0 until set; set it to match the RefreshListViewEvent this one stops.
	 */
	private int refreshType;

	public int getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}

	
	
}
