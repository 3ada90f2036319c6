package com.jh.publiccontact.event;

import android.content.Intent;
import android.widget.EditText;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries an activity result (request code, result code and Intent) plus the EditText the result
 * is meant for.
 */
public class ContactDetailOnResultEvent extends ContactEvent {

	private Intent data;
	private EditText editText;
	private int requestCode;
	private int resultCode;

	public ContactDetailOnResultEvent() {
		super();
	}

	public ContactDetailOnResultEvent(String msg, int tag) {
		super(msg, tag);
	}

	public Intent getData() {
		return data;
	}

	public void setData(Intent value) {
		this.data = value;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText value) {
		this.editText = value;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int value) {
		this.requestCode = value;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int value) {
		this.resultCode = value;
	}
}
