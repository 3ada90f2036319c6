package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.MessageBody;

/**
 * Declares no constructor, so it uses the implicit no-argument one. It carries two message bodies
 * and an int type.
 */
public class ContactGetNotificationTypeEvent extends ContactEvent {

	private MessageBody cBody;
	private MessageBody pBody;
	private int type;
	
	/**
	 * @return the cBody
	 */
	public MessageBody getcBody() {
		return cBody;
	}
	/**
	 * @param cBody the cBody to set
	 */
	public void setcBody(MessageBody cBody) {
		this.cBody = cBody;
	}
	/**
	 * @return the pBody
	 */
	public MessageBody getpBody() {
		return pBody;
	}
	/**
	 * @param pBody the pBody to set
	 */
	public void setpBody(MessageBody pBody) {
		this.pBody = pBody;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	
}
