package com.jh.ssquare.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helpers of the square lists.
 */
public class TimeUtils {

	/**
	 * How long ago a notice was sent: "刚刚", "5分钟前", "3小时前", "2天前", or the date for older ones.
	 */
	public static String getInterval(Date time) {
		if (time == null) {
			return "";
		}
		// A time in the future gives a negative count and shows as 刚刚.
		long seconds = (System.currentTimeMillis() - time.getTime()) / 1000;
		if (seconds < 60) {
			return "刚刚";
		}
		if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		}
		if (seconds < 24 * 3600) {
			return seconds / 3600 + "小时前";
		}
		// Example: 90,000 seconds shows 1天前; from 30 days on the date is shown.
		if (seconds < 30L * 24 * 3600) {
			return seconds / (24 * 3600) + "天前";
		}
		// A new formatter per call, since a SimpleDateFormat must not be shared across threads.
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}

	/**
	 * Compares two times: 1 when first is later than second, 0 when equal, -1 when earlier (a
	 * missing time counts as earliest).
	 */
	public static int compareData(Date first, Date second) {
		if (first == null || second == null) {
			return first == second ? 0 : (first == null ? -1 : 1);
		}
		long diff = first.getTime() - second.getTime();
		return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
	}
}
