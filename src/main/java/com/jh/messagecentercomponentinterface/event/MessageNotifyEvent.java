package com.jh.messagecentercomponentinterface.event;

import java.util.List;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.model.MessageBody;

/**
 * Posted when new messages of a business (msgCode) arrive: the raw chat messages and the rows the
 * message centre shows for them.
 */
public class MessageNotifyEvent extends BaseEvent {
	/**
	 * MessageCenterApp looks this code up in MCGlobalVariable.map and drops the event when no
	 * group matches; rows without a business code take this one.
	 */
	private String msgCode;
	private List<MessageBody> messages;
	/**
	 * MessageCenterApp stores only these rows and ignores the event when the list is null or
	 * empty.
	 */
	private List<BusinessMessageDTO> businessMessages;

	public MessageNotifyEvent() {
	}

	public MessageNotifyEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public List<MessageBody> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageBody> messages) {
		this.messages = messages;
	}

	public List<BusinessMessageDTO> getBusinessMessages() {
		return businessMessages;
	}

	public void setBusinessMessages(List<BusinessMessageDTO> businessMessages) {
		this.businessMessages = businessMessages;
	}
}
