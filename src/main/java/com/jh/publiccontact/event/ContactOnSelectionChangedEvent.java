package com.jh.publiccontact.event;

import android.widget.EditText;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries an EditText and its new selection range; selStart equals selEnd when only the cursor
 * moved.
 */
public class ContactOnSelectionChangedEvent extends ContactEvent {

	private EditText editText;
	private int selStart;
	private int selEnd;

	public ContactOnSelectionChangedEvent() {
		super();
	}

	public ContactOnSelectionChangedEvent(String msg, int tag) {
		super(msg, tag);
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText value) {
		this.editText = value;
	}

	public int getSelStart() {
		return selStart;
	}

	public void setSelStart(int value) {
		this.selStart = value;
	}

	public int getSelEnd() {
		return selEnd;
	}

	public void setSelEnd(int value) {
		this.selEnd = value;
	}
}
