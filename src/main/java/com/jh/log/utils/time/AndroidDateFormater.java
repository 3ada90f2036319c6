package com.jh.log.utils.time;

import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats dates with android.text.format.DateFormat.
 */
public class AndroidDateFormater extends DateFormater {

	public AndroidDateFormater(String pattern) {
		super(pattern);
	}

	@Override
	public String format(Date date) {
		// The pattern is read by Android's DateFormat rules, not SimpleDateFormat's.
		return DateFormat.format(pattern, date).toString();
	}
}
