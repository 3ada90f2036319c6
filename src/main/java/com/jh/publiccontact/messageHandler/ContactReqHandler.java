/*
 * Lazily created single instance that passes send-message reply packet ids to the callback set
 * through setCallBack, and does nothing while none is set.
 */
package com.jh.publiccontact.messageHandler;

public class ContactReqHandler {

	private ContactReqHandler() {
	}

	private static ContactReqHandler instance;

	public static ContactReqHandler getInstance() {
		if (instance == null) {
			instance = new ContactReqHandler();
		}
		return instance;
	}

	private ContactReqCallBack callBack;

	public void setCallBack(ContactReqCallBack callBack) {
		this.callBack = callBack;
	}

	public void process(long packId) {
		if (callBack != null) {
			callBack.call(packId);
		}
	}

	public interface ContactReqCallBack {
		public void call(long packId);
	}
}
