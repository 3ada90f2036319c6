/*
 * Formats timestamps as short Chinese labels for chat and notification lists. getChatMsgDate picks
 * the shortest label that still identifies the time: today gives time only, yesterday gives the
 * yesterday word plus time, this year gives month and day plus time, and other years give the full
 * date plus time. Each time part gets a period-of-day word chosen from the hour. formatDateTime
 * gives the same three tiers without the yesterday case or period words. The Date getters follow
 * the default time zone.
 */
package com.jh.publiccontact.util;

import com.jh.common.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	private static final String MIDDAY = "中午";

	private static final String FORENOON = "上午";

	private static final String MORNING = "早上";

	private static final String WEEHOURS = "凌晨";

	private static final String AFTERNOON = "下午";

	private static final String EVENING = "晚上";

	/**
	 * 一分钟的毫秒数
	 */
	private final static long time_1m = 1 * 60 * 1000l;

	/**
	 * 一天的毫秒数
	 */
	private final static long DAY = 86400000L;

	/**
	 * "昨天"
	 */
	private static final String YESTERDAY = "昨天";
	private static final String patternMonth = "MM月dd日";
	private static final String patternYear = "yyyy年MM月dd日";

	/**
	 * 根据日期显示会话中两条聊天信息的间隔信息
	 * 
	 * @param lastDate
	 *            上一条消息的时间
	 * @param date
	 *            时间
	 * @return
	 */
	public static String getChatMsgDate(Date lastDate, Date date) {
		Date now = new Date();
		String dateStr = "";
		Calendar calendar = new GregorianCalendar();
		// The calendar now holds yesterday, and only its day of month is used.
		calendar.add(Calendar.DATE, -1); // 得到前一个天

		long timeCofigSet = 0;
		
		if(lastDate != null) {
			timeCofigSet = date.getTime() - lastDate.getTime();
		}
		
		// A message less than a minute after the previous one gets an empty label, so no separator
		// is shown. A date earlier than lastDate gives a negative gap and also returns empty.
		if (lastDate != null && timeCofigSet < time_1m) {
			return dateStr;
		}

		// Whole elapsed days, truncated: 30 hours ago gives 1, and a future date gives a negative
		// value.
		int intervalDay = (int) ((now.getTime() - date.getTime()) / DAY);

		if (now.getYear() == date.getYear()) {
			if (now.getMonth() == date.getMonth()) {
				// The yesterday case needs the same month, a gap under two days, and yesterday's
				// day of month. So on the 1st, the previous day falls through to the month-and-day
				// form.
				if (date.getDate() == now.getDate()) { // 当天 14:35
					return getHoursAndMinutes(date.getHours(),
							date.getMinutes());
				} else if (intervalDay >= 0 && intervalDay < 2
						&& date.getDate() == calendar.get(Calendar.DAY_OF_MONTH)) { // 昨天
																					// 14:35
					return YESTERDAY
							+ getHoursAndMinutes(date.getHours(),
									date.getMinutes());
				}
			}
			// 2月25日 14:35
			dateStr = DateUtils.getDateToString(patternMonth, date)
					+ getHoursAndMinutes(date.getHours(), date.getMinutes());
		} else {
			// 2014年12月12日 11:35
			dateStr = DateUtils.getDateToString(patternYear, date)
					+ getHoursAndMinutes(date.getHours(), date.getMinutes());
		}

		return dateStr;
	}

	/**
	 * 根据时间（hours） 显示"上午 中午 下午"等信息
	 * 
	 * @param time
	 * @return
	 */
	private static String getDateTime(int time) {
		String dateTime = null;
		// Hour 0 and hours 18 to 23 reach the evening word. For example, 14 gives the afternoon
		// word.
		if (time >= 1 && time < 6) {
			dateTime = WEEHOURS;
		} else if (time >= 6 && time < 9) {
			dateTime = MORNING;
		} else if (time >= 6 && time < 9) {
			dateTime = WEEHOURS;
		} else if (time >= 9 && time < 11) {
			dateTime = FORENOON;
		} else if (time >= 11 && time < 13) {
			dateTime = MIDDAY;
		} else if (time >= 13 && time < 18) {
			dateTime = AFTERNOON;
		} else {
			dateTime = EVENING;
		}
		return dateTime;
	}

	private static String getHoursAndMinutes(int hours, int Minutes) {
		// Hours stay on a 24-hour clock: hours 9, minutes 5 give the forenoon word followed by
		// "09:05".
		return getDateTime(hours) + getLessThan10(hours) + ":"
				+ getLessThan10(Minutes) + "";
	}

	public static String getNotificationDate(Date date) {
		// With no previous date the one-minute check is skipped, so a label is always produced.
		return getChatMsgDate(null, date);
	}

	// 给小于10的补0
	private static String getLessThan10(int number) {
		if (number < 10) {
			return "0" + number;
		}
		return number + "";
	}

	public static String SimpleDateFormat(String pattern, Date date) {
		// A new formatter is built on each call, using the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static Date SimpleDateFormatToDate(String pattern, String string)
			throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		// parse throws ParseException when the start of the string doesn't match the pattern.
		return sdf.parse(string);
	}

	/**
	 * 格式化日期
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDateTime(Date date) {
		// HH:mm is the default, and it is kept only when the date is today.
		String message = DateUtils.getDateToString("HH:mm", date);
		String monthString = DateUtils.getDateToString(patternMonth, date);
		String yearString = DateUtils.getDateToString(patternYear, date);
		Date now = new Date();

		if (date.getYear() == now.getYear()) {
			if (date.getMonth() == now.getMonth()
					&& date.getDate() == now.getDate()) {
				message = DateUtils.getDateToString("HH:mm", date);
			} else {
				message = monthString;
			}
		} else {
			message = yearString;
		}

		return message;

	}

}
