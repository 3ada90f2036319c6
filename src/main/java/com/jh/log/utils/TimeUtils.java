/*
 * Hands out one cached date formatter per pattern string. The Android check runs once when the
 * class loads. getFormatter checks the concurrent map, locks, checks again, and only then builds
 * and stores a formatter. On Android a Java formatter is tried first and is kept if it can format
 * the current time.
 */
package com.jh.log.utils;

import com.jh.log.utils.time.AndroidDateFormater;
import com.jh.log.utils.time.DateFormater;
import com.jh.log.utils.time.JavaDateFormater;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 日期格式化 工具类
 * class name: TimeUtils.java <br>
 * class description:日期格式化 工具类 <br>
 */
public class TimeUtils {

	private static volatile boolean androidFlag = false;
	private static ConcurrentMap<String, DateFormater> formatter;

	static {
		androidFlag = EnvUtils.isAndroidEnv();
		formatter = new ConcurrentHashMap<String, DateFormater>();
	}

	public static DateFormater getFormatter(String pattern) {
		DateFormater df = formatter.get(pattern);
		if (df == null) synchronized (pattern) {
			df = formatter.get(pattern);
			if (df == null) {
				if (androidFlag)
					df = getAndroidDateFormater(pattern);
				else df = new JavaDateFormater(pattern);
				formatter.put(pattern, df);
			}
		}
		return df;
	}

	private static DateFormater getAndroidDateFormater(String pattern) {
		DateFormater formater = null;
		try {
			formater = new JavaDateFormater(pattern);
			String date = formater.format(new Date());
			// A null result, or any exception while building or formatting, falls through to the
			// Android formatter instead.
			if (date != null)
				return formater;
		} catch (Exception e) {}
		formater = new AndroidDateFormater(pattern);
		return formater;
	}
}
