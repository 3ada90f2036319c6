package com.jh.common.wheel.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Makes the picker dialog for a picker type.
 */
public class DialogCreateFactory {
	/** Time of day only (hour and minute). */
	public static final int TYPE_TIME = 1011;

	/**
	 * The dialog starts at preTime (epoch milliseconds), or at the current time when preTime is 0
	 * or less. TYPE_TIME picks a time of day; every other type picks a date and a time.
	 */
	public static Dialog createDialog(Context context, int type, long preTime) {
		// A preTime of 0 or less means no preset, so the dialog opens at the current time.
		return new DatePickerDialog(context, type, preTime > 0 ? preTime : System.currentTimeMillis());
	}
}
