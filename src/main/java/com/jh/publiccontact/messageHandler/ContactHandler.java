/*
 * Eagerly created single instance that forwards each pushed chat packet id to the callback set
 * last, with null as the second argument.
 */
package com.jh.publiccontact.messageHandler;

import com.jh.publiccomtactinterface.ContactCallBack;

public class ContactHandler {
	private ContactHandler() {
	};

	private static ContactHandler instance = new ContactHandler();

	public static ContactHandler getInstance() {
		return instance;
	}

	private ContactCallBack callBack;

	public void process(long packId) {
		if (callBack != null) {
			callBack.call(packId,null);
		}
	}

	public void setCallBack(ContactCallBack callBack) {
		this.callBack = callBack;
	}

}
