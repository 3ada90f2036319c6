/*
 * Event that pairs an EditText with a chat message entity so one handler receives both; msg and
 * tag go to ContactEvent and both fields stay null until set.
 */
package com.jh.publiccontact.event;

import android.widget.EditText;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 设置表情信息
 */
public class ContactSetSpansEvent extends ContactEvent{
	private EditText editText;
	private ChatMsgEntity entity;
	public ContactSetSpansEvent(String msg, int tag) {
		super(msg, tag);
	}
	public EditText getEditText() {
		return editText;
	}
	public void setEditText(EditText editText) {
		this.editText = editText;
	}
	public ChatMsgEntity getEntity() {
		return entity;
	}
	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}
}
