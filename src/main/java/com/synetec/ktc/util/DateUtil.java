/*
 * Date and clock-string helpers. Durations are built from "HH:mm[:ss]" parts with plain
 * arithmetic, and date strings are parsed with SimpleDateFormat.
 */
package com.synetec.ktc.util;

import com.synetec.zycjcommon.log.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 针对日期的工具类
 * 
 */
public final class DateUtil
{
	/**
	 * Dashes are stripped so "yyyy-MM-dd" and "yyyyMMdd" inputs both parse. The millisecond gap is
	 * divided by one day and truncated. The result is negative when date2 precedes date1.
	 */
	public static int daysBetween(final String date1, final String date2) throws ParseException
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date startTime = dateFormat.parse(date1.replace("-", ""));
		Date endTime = dateFormat.parse(date2.replace("-", ""));
		long betweenDays = (endTime.getTime() - startTime.getTime()) / (24 * 60 * 60 * 1000);
		Logger2.error("DateUtil", "days:" + betweenDays);

		return (int) betweenDays;
	}

	/**
	 * @param time
	 *            格式：09:52:45
	 * @return 将时钟转换成毫秒
	 */
	public static long parseTimeToMillis(final String time)
	{
		// With three parts, "09:52:45" gives 35565000. With two parts, "09:52" gives 35520000.
		String[] splitTime = time.split(":");
		return splitTime.length > 2 ? Integer.parseInt(splitTime[0]) * 3600 * 1000 + Integer.parseInt(splitTime[1])
				* 60 * 1000 + Integer.parseInt(splitTime[2]) * 1000 : Integer.parseInt(splitTime[0]) * 3600 * 1000
				+ Integer.parseInt(splitTime[1]) * 60 * 1000;
	}

	/**
	 * @param millis
	 * @return 将毫秒转化成时钟
	 */
	public static String formatTime(final long millis)
	{
		// SimpleDateFormat uses the default time zone, so the clock shown is millis after the
		// epoch in that zone.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		String time = formatter.format(new Date(millis));
		return time;
	}
	
	/**
	 * @param time 将时钟转化成小时
	 * @return
	 */
	public static double parseHoursMinutes(String time)
	{
		// Needs at least two parts; "09:30" gives 9.5.
		String[] ts = time.split(":");
		return Integer.parseInt(ts[0]) + Integer.parseInt(ts[1]) / 60.0;
	}
	
	public static long parseTimeToSeconds(String time)
	{
		// Needs three parts; "09:52:45" gives 35565.
		String[] ts = time.split(":");
		return Integer.parseInt(ts[0]) * 60 * 60 + Integer.parseInt(ts[1]) * 60 + Integer.parseInt(ts[2]);
	}
}
