package com.ralvelor.opps.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers: blank checks and the date formats of the platform.
 */
public class StringUtil {

	/** True for null or blank text. */
	public static boolean isNull(String s) {
		// trim removes every character up to space, so a text of only tabs or newlines counts as
		// blank too.
		return s == null || s.trim().length() == 0;
	}

	/** Null becomes the empty string. */
	public static String nullToSpace(String s) {
		return s == null ? "" : s;
	}

	/** The current date and time, yyyy-MM-dd HH:mm:ss. */
	public static String getDateAndTime() {
		return getDisplayDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** Today, yyyy-MM-dd. */
	public static String getDate() {
		return getDisplayDate(new Date());
	}

	/** The date as yyyy-MM-dd; null gives an empty string. */
	public static String getDisplayDate(Date date) {
		return getDisplayDate(date, "yyyy-MM-dd");
	}

	/** The date in the given pattern; null gives an empty string. */
	public static String getDisplayDate(Date date, String pattern) {
		// A new SimpleDateFormat on each call, so no formatter is shared between threads; it
		// formats in the JVM's default time zone.
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
