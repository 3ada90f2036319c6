package com.jh.publiccontact.event;

import android.text.SpannableString;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Declares no constructor, so it uses the implicit no-argument one. It carries the message entity,
 * a spannable string and a multi-select flag.
 */
public class ContactSetClickableSpanEvent extends ContactEvent {
	private ChatMsgEntity entity;
	/**
	 * The same SpannableString instance is shared with the listener, so spans a listener adds
	 * appear in the sender's copy.
	 */
	private SpannableString spannableString;
	private boolean isMoreSelect;

	/**
	 * @return the entity
	 */
	public ChatMsgEntity getEntity() {
		return entity;
	}

	/**
	 * @param entity
	 *            the entity to set
	 */
	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}

	/**
	 * @return the isMoreSelect
	 */
	public boolean isMoreSelect() {
		return isMoreSelect;
	}

	/**
	 * @param isMoreSelect
	 *            the isMoreSelect to set
	 */
	public void setMoreSelect(boolean isMoreSelect) {
		this.isMoreSelect = isMoreSelect;
	}

	/**
	 * @return the spannableString
	 */
	public SpannableString getSpannableString() {
		return spannableString;
	}

	/**
	 * @param spannableString
	 *            the spannableString to set
	 */
	public void setSpannableString(SpannableString spannableString) {
		this.spannableString = spannableString;
	}

}
