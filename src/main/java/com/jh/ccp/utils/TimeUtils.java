package com.jh.ccp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.content.Context;

/**
 * 通知中显示的消息时间：今天只显示时分，其它日子显示月日和时分。
 */
public class TimeUtils {

	public static String formatDateTime(Date date, Context context) {
		if (date == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		// Compares year and day of year. Other days show "MM-dd" with no year, so a date from
		// another year looks like this year's.
		boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(date);
	}

	public static String formatDateTime(String time, Context context) {
		try {
			// Expects "yyyy-MM-dd HH:mm:ss". Unparsable input is returned as it is, and null
			// becomes "". A new format is built per call because SimpleDateFormat is not
			// thread-safe.
			return formatDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time), context);
		} catch (Exception e) {
			return time == null ? "" : time;
		}
	}
}
