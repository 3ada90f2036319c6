package com.jh.templateinterface.event;

import android.util.Log;

/**
 * 
 * @spec MVP增加key
 * 
 */
public class MVPAddMessageEvent extends Event {
	
	/**
	 * Both ids stay null unless set after construction.
	 */
	private String partId;
	
	private String parentPartId;
	
	public MVPAddMessageEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * Only logs the message under tag "send" at error level.
	 */
	@Override
	void todoSomething() {
		Log.e("send", msg);
	}

	public String getParentPartId() {
		return parentPartId;
	}

	public void setParentPartId(String parentPartId) {
		this.parentPartId = parentPartId;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}
	
	
}
