package com.jh.log.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with java.text.SimpleDateFormat (one per thread).
 */
public class JavaDateFormater extends DateFormater {

	/**
	 * One instance per thread, because SimpleDateFormat is not thread-safe and appenders format on
	 * several threads.
	 */
	private final ThreadLocal<SimpleDateFormat> format = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(pattern);
		}
	};

	public JavaDateFormater(String pattern) {
		super(pattern);
	}

	@Override
	public String format(Date date) {
		return format.get().format(date);
	}
}
