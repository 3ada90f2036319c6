package com.jh.cplusmessagecomponentinterface.event;

import android.content.Context;

/**
 * Asks the C+ message component to start its socket, with the context and the message type.
 */
public class InitSocketEvent {
	/**
	 * Both fields are null until set, so the receiver must handle a missing context or type.
	 */
	private Context context;
	private String msgType;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
