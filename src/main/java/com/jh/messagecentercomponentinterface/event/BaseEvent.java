/*
 * Event base that carries a message string and an integer tag. The no-argument form gives an empty
 * message and tag 0.
 */
package com.jh.messagecentercomponentinterface.event;

public class BaseEvent {
	private int mTag;
	private String msg;

	public BaseEvent(String msg,int tag) {
		this.msg = msg;
		mTag = tag;
	}

	public BaseEvent() {
		this("",0);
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
