package com.jh.publiccontact.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Declares no constructor, so it uses the implicit no-argument one. It carries a show-notification
 * flag and a Context.
 */
public class ContactIsShowNotifyEvent extends ContactEvent {

	private boolean isShowNotify;
	private Context context;
	/**
	 * @return the isShowNotify
	 */
	public boolean isShowNotify() {
		return isShowNotify;
	}

	/**
	 * @param isShowNotify the isShowNotify to set
	 */
	public void setShowNotify(boolean isShowNotify) {
		this.isShowNotify = isShowNotify;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	
	
}
