/*
 * Carries a ChatMsgAdapter, a to-user status int, the isContactBusinessCS flag and a
 * java.util.Date beside the name and code passed to ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccontact.adapter.ChatMsgAdapter;

import java.util.Date;

public class ContactSendProEntityEvent extends ContactEvent {
	/**
	 * Null until setAdapter runs.
	 */
	private ChatMsgAdapter adapter;
	private int toUserStatus;
	private boolean isContactBusinessCS;
	/**
	 * 客户聊天日志时间
	 */
	private Date date;
	
	public ContactSendProEntityEvent(String name, int code) {
		super(name, code);
	}
	

	/**
	 * @return the isContactBusinessCS
	 */
	public boolean isContactBusinessCS() {
		return isContactBusinessCS;
	}

	/**
	 * @param isContactBusinessCS
	 *            the isContactBusinessCS to set
	 */
	public void setContactBusinessCS(boolean isContactBusinessCS) {
		this.isContactBusinessCS = isContactBusinessCS;
	}
	/**
	 * @return adapter
	 */
	public ChatMsgAdapter getAdapter() {
		return adapter;
	}

	/**
	 * @param adapter
	 */
	public void setAdapter(ChatMsgAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * @return toUserStatus
	 */
	public int getToUserStatus() {
		return toUserStatus;
	}

	/**
	 * @param toUserStatus
	 */
	public void setToUserStatus(int toUserStatus) {
		this.toUserStatus = toUserStatus;
	}


	/**
	 * Returns the same mutable Date object that was set, so calling its setters changes the value
	 * this event holds.
	 */
	public Date getDate() {
		return date;
	}


	/**
	 * Keeps the reference without copying; passing null leaves getDate returning null.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	
	
}
