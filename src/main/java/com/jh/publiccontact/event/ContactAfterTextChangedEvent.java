/*
 * Holds an Android Editable and an EditText beside the name and code passed to ContactEvent; each
 * is stored as given, with no checks, and is null until set.
 */
package com.jh.publiccontact.event;

import android.text.Editable;
import android.widget.EditText;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactAfterTextChangedEvent extends ContactEvent {
	private Editable editable;
	private EditText editText;

	public ContactAfterTextChangedEvent(String name, int code) {
		super(name, code);
	}

	public Editable getEditable() {
		return editable;
	}

	public void setEditable(Editable editable) {
		this.editable = editable;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

}
