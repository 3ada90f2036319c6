package com.jh.templateinterface.event;

import android.app.Activity;
import android.util.Log;

/**
 * 
 * @spec MVP删除
 * 
 */
public class MVPRemoveMessageEvent extends Event {
	
	private String partId;
	
	private String parentPartId;
	
	/**
	 * Keeps a strong reference to the Activity for as long as the event object lives.
	 */
	private Activity activity;
	
	public MVPRemoveMessageEvent(String msg, int type) {
		super(msg, type);
	}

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

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	
	
}
