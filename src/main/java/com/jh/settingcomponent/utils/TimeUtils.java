/*
 * Formats a Date as a 17-digit local-time stamp down to milliseconds, which FileUtils uses to name
 * saved images.
 */
package com.jh.settingcomponent.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static  String formatTime(Date date){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return dateFormat.format(date);
	}
}
