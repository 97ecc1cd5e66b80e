/*
 * Formats and parses dates for display, all in the device's default time zone, building a new
 * SimpleDateFormat on each call. The static formatter and parseFormat fields only hold the last
 * pattern used, and no method reads them before assigning them.
 */
package com.ixlelix.finance.util2;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	private static SimpleDateFormat formatter = null;
	private static SimpleDateFormat parseFormat;

	/**
	 * 获得当前年-月-日（i格式：X年X月X日）
	 */
	public static String getCurrentDate() {
		Date now = new Date();
		formatter = new SimpleDateFormat("yyyy年MM月dd日");
		return formatter.format(now);
	}

	/**
	 * 根据给定的日期格式化日期
	 *
	 * @param date
	 *            i格式：精确到毫秒
	 */
	public static String formatDate(long date) {
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(date));
	}

	/**
	 * 根据给定的日期格式化日期
	 *
	 * @param date
	 *            i格式：精确到毫秒
	 */
	public static String formatDateTime(long date) {
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(date));
	}

	/**
	 * Expects the "yyyy年MM月dd日" form that getCurrentDate produces and returns epoch milliseconds
	 * at local midnight. Text that does not parse becomes an IllegalArgumentException carrying the
	 * input.
	 */
	public static long parseDate(String string) {
		parseFormat = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		try {
			date = parseFormat.parse(string);
		} catch (ParseException e) {
			throw new IllegalArgumentException(string, e);
		}
		return date.getTime();
	}

    public static String formatTimestamp(String timestamp) {
        String date = "";

        if (timestamp == null) {
            date = " ";
        } else {
            // 秒转换为毫秒
            Date d = new Date();
            try {
                // The input is in seconds; for example, "60" becomes 60000 ms. Null or non-numeric
                // text gives a single space.
                d.setTime(Long.parseLong(timestamp) * 1000);
            } catch (NumberFormatException e) {
                return " ";
            }
            date = new SimpleDateFormat("yyyy-MM-dd").format(d);
        }

        return date;

    }

	/**
	 * 当日显示时分秒，超过当日显示年月日
	 * @param timestamp 毫秒时间戳
	 */
	public static String formatTimeOrDate(String timestamp) {
		String date = "";

		if (timestamp == null) {
			date = " ";
		} else {
			long stampL;
			Date d = new Date();
			try {
				stampL = Long.parseLong(timestamp);
				d.setTime(stampL);
			} catch (NumberFormatException e) {
				return " ";
			}

			SimpleDateFormat sdf = null;
			// Unlike formatTimestamp, this input is already in milliseconds. DateUtils.isToday
			// compares it against the current local day.
			if(DateUtils.isToday(stampL)){
				sdf = new SimpleDateFormat("HH:mm:ss");
			}else {
				sdf = new SimpleDateFormat("yyyy年MM月dd日");
			}
			date = sdf.format(d);
		}

		return date;

	}
}
