/*
 * Formats the current time as a 24-hour local date-time string.
 */
package com.nordelix.a99parking.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtil {

	// 当前时间，如 2016-05-20 14:30:00
	public static String getDateTimeStr() {
		// Makes a new formatter on each call, so no instance is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
