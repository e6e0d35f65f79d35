/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: only the members that
 * the counter calls.
 */
package com.zennerix.warcar.utils;

import java.util.UUID;

public class UUIDHelper {

	/**
	 * A random UUID as 32 hex digits, without dashes.
	 */
	public static String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
