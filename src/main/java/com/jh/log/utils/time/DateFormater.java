/*
 * Abstract base for formatters that keep a pattern and turn a Date into text.
 */
package com.jh.log.utils.time;

import java.util.Date;

public abstract class DateFormater {

	protected String pattern;

	public DateFormater(String pattern) {
		this.pattern = pattern;
	}
	/**
	 * 按指定的日期样式格式化时间，并返回时间字符串
	 * 
	 * @param date
	 * @return
	 */
	public abstract String format(Date date);

}
