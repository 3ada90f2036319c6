package com.jh.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getDateToString(String pattern, Date date) {
		// A new SimpleDateFormat on each call, since instances are not thread-safe.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** Parses time in the format (yyyy-MM-dd HH:mm:ss when null); null when it does not parse. */
	public static Date dealString2Date(String time, String format) {
		if (time == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format, Locale.getDefault()).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Formats date in the format (yyyy-MM-dd HH:mm:ss when null); "" for no date. */
	public static String dealDate2String(Date date, String format) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(format == null ? DEFAULT_FORMAT : format, Locale.getDefault()).format(date);
	}

	/**
	 * How long ago date was, without the year: "刚刚", "N分钟前", "N小时前", else the day as
	 * "MM-dd" (with " HH:mm" when withTime). "" for no date.
	 */
	public static String setCommentReplyTime_NoYear(Date date, boolean withTime) {
		if (date == null) {
			return "";
		}
		// Whole minutes, truncated. 59 seconds ago gives 0 and "刚刚"; 90 minutes gives "1小时前". A
		// future date gives a negative count and also "刚刚".
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		// From 24 hours on, only the calendar day is shown.
		return getDateToString(withTime ? "MM-dd HH:mm" : "MM-dd", date);
	}

	/** The same for a time stored as yyyy-MM-dd HH:mm:ss; "" for an empty or unreadable one. */
	public static String setCommentReplyTime_NoYear(String time, boolean withTime) {
		return setCommentReplyTime_NoYear(dealString2Date(time, null), withTime);
	}
}
