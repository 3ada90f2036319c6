package com.jh.qgp.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Countdown and date texts of the flash-sale and reservation screens.
 */
public class TimeUtils {

	/**
	 * A countdown in seconds as "dd:hh:mm:ss", e.g. 90061 gives "01:01:01:01".
	 */
	public static String dealTime(long seconds) {
		// A negative count, meaning the time has passed, shows all zeros.
		if (seconds < 0) {
			seconds = 0;
		}
		// Days are not capped at two digits: 100 days give "100:00:00:00".
		long day = seconds / (24 * 3600);
		long hour = seconds % (24 * 3600) / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		return String.format("%02d:%02d:%02d:%02d", day, hour, minute, second);
	}

	/**
	 * A countdown in seconds for the goods detail, e.g. 90061 gives "1天01时01分01秒".
	 */
	public static String dealTimeByGoodsDetail(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		long day = seconds / (24 * 3600);
		String time = String.format("%02d时%02d分%02d秒", seconds % (24 * 3600) / 3600, seconds % 3600 / 60, seconds % 60);
		// The day part is shown only when at least one day remains, e.g. 3661 gives "01时01分01秒".
		return day > 0 ? day + "天" + time : time;
	}

	/**
	 * The start of a flash sale as "MM月dd日 HH:mm", empty when unknown.
	 */
	public static String formatTimeSecondsKill(Date date) {
		if (date == null) {
			return "";
		}
		// A new formatter on each call, as SimpleDateFormat is not thread-safe; it uses the
		// default time zone.
		return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
	}

	/**
	 * A date as "yyyy-MM-dd HH:mm", empty when unknown.
	 */
	public static String formatTime(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static boolean get24HourMode(Context context) {
		return DateFormat.is24HourFormat(context);
	}
}
