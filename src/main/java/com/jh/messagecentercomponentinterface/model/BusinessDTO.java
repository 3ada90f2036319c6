package com.jh.messagecentercomponentinterface.model;

/**
 * One business (message code and name) of a message-centre group, as the group service returns it.
 */
public class BusinessDTO {
	private String MsgCode;
	private String MsgName;

	public String getMsgCode() {
		return MsgCode;
	}

	public void setMsgCode(String msgCode) {
		MsgCode = msgCode;
	}

	public String getMsgName() {
		return MsgName;
	}

	public void setMsgName(String msgName) {
		MsgName = msgName;
	}
}
