/*
 * Event raised when a user leaves a multi-person conversation group, carrying the user id, group
 * id and an Activity; each is null until its setter runs.
 */
package com.jh.publiccontact.event;

import android.app.Activity;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 多人会话，退出群组时的事件
 * 
 * 该事件为多人会话退出触发
 */
public class ContactSquareQuitEvent extends ContactEvent{
	private String userId;
	private String squareId;
	private Activity activity;
	
	public ContactSquareQuitEvent(String msg, int tag) {
		super(msg, tag);
		
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSquareId() {
		return squareId;
	}
	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}
	public Activity getActivity() {
		return activity;
	}
	/**
	 * Holds a strong reference to the Activity for as long as this event object is kept.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	
}
