/*
 * Base for the contact events, holding a message string and an integer tag. The no-argument
 * constructor delegates to the two-argument one, so the defaults are "" and 0.
 */
package com.jh.publiccomtactinterface.model;

public class ContactEvent {

	private int mTag = 0;
	private String msg = "";

	public ContactEvent(String msg, int tag) {
		this.msg = msg;
		this.mTag = tag;
	}

	public ContactEvent() {
		this("", 0);
	}

	public int getTag() {
		return mTag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTag(int tag) {
		this.mTag = tag;
	}

}
