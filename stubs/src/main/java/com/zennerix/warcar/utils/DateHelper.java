/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: only the members that
 * the counter calls.
 */
package com.zennerix.warcar.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateHelper {

	/**
	 * The current local time in the given pattern, e.g. "yyyy-MM-dd".
	 */
	public static String format(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}
}
