package com.jh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates to text and back with a pattern.
 */
public class DateUtil {

	public static String SimpleDateFormat(String pattern, Date date) {
		// A new formatter is made per call, with the default locale and time zone, because
		// SimpleDateFormat instances must not be shared across threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date SimpleDateFormatToDate(String pattern, String text) throws ParseException {
		// Throws ParseException when the start of the text does not match; trailing text after a
		// match is ignored.
		return new SimpleDateFormat(pattern).parse(text);
	}
}
