package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Reports the send outcome of message msgId in sceneType; sendTime is kept as text, not as a Date.
 */
public class ContactSendMessageCallbackEvent extends ContactEvent {

	private String msgId;
	private String sceneType;
	private boolean sendStatus;
	private String sendTime;

	public ContactSendMessageCallbackEvent() {
		super();
	}

	public ContactSendMessageCallbackEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String value) {
		this.msgId = value;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String value) {
		this.sceneType = value;
	}

	public boolean isSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(boolean value) {
		this.sendStatus = value;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String value) {
		this.sendTime = value;
	}
}
