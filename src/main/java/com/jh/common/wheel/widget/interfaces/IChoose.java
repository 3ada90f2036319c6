package com.jh.common.wheel.widget.interfaces;

/**
 * Result of a picker dialog: sure with the chosen value (epoch milliseconds for the date/time
 * pickers), or cancel; type is the picker type the dialog was made with.
 */
public interface IChoose {
	void sure(int type, Object object);

	/**
	 * DatePickerDialog never calls this after sure for the same dialog.
	 */
	void cancel(int type);
}
