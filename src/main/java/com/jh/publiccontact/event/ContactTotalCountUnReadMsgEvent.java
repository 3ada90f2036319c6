package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 统计全部未读消息数，各组件在 number 上累加自己的未读数。
 */
public class ContactTotalCountUnReadMsgEvent extends ContactEvent {
	private String userId;
	private int number;

	public ContactTotalCountUnReadMsgEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Overwrites the total; handlers should set getNumber() + n so earlier counts survive.
	 */
	public void setNumber(int number) {
		this.number = number;
	}
}
