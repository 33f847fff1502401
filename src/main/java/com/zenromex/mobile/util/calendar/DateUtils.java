/*
 * Calendar helpers: day counts per month, the weekday of a month's first day, splitting
 * dot-separated dates such as "2019.3.7" into year, month and day, and weekday labels.
 */
package com.zenromex.mobile.util.calendar;

import android.text.TextUtils;

import com.zenromex.mobile.util.Common;

import java.util.Calendar;

public class DateUtils {

	/**
	 * month is zero-based, as in Calendar, so month 1 is February: 2000 and 2024 give 29, 1900 and
	 * 2023 give 28; a month outside 0–11 returns -1.
	 */
	public static int getMonthDays(int year, int month) {
		int result = -1;
		switch (month + 1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			result = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			result = 30;
			break;
		case 2:
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				result = 29;
			}
			else {
				result = 28;
			}
			break;
		}

		return result;
	}

	/**
	 * Returns Calendar's numbering, 1 for Sunday through 7 for Saturday; month is zero-based.
	 */
	public static int getFirstDayWeek(int year, int month) {
		int dayOfWeek = 0;
		Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
		dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek;
	}

	/**
	 * Empty input gives the defaults 2016, 1 and 1; a missing part also falls back, so "2019.3"
	 * gives day 1.
	 */
	public static int getYear(String date) {
		if (TextUtils.isEmpty(date))
			return 2016;
		String s[] = date.split("\\.");
		return s.length > 0 ? Common.string2int(s[0]) : 2016;
	}

	public static int getMonth(String date) {
		if (TextUtils.isEmpty(date))
			return 1;
		String s[] = date.split("\\.");
		return s.length > 1 ? Common.string2int(s[1]) : 1;
	}

	public static int getDay(String date) {
		if (TextUtils.isEmpty(date))
			return 1;
		String s[] = date.split("\\.");
		return s.length > 2 ? Common.string2int(s[2]) : 1;
	}

	/**
	 * Takes 0 for Sunday and 1–6 for Monday to Saturday; any other value gives an empty string.
	 */
	public static String getWeekName(int weekDay) {
		switch (weekDay) {
		case 1:
			return "周一";
		case 2:
			return "周二";
		case 3:
			return "周三";
		case 4:
			return "周四";
		case 5:
			return "周五";
		case 6:
			return "周六";
		case 0:
			return "周日";
		default:
			return "";
		}
	}
}
