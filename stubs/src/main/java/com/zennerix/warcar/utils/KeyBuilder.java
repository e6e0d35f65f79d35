/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: only the members that
 * the counter calls.
 */
package com.zennerix.warcar.utils;

import org.apache.commons.lang3.StringUtils;

public class KeyBuilder {

	/**
	 * Joins the parts with ':', a null part giving an empty segment: build("AD", 5, null, "k1") is
	 * "AD:5::k1".
	 */
	public static String build(Object... parts) {
		return StringUtils.join(parts, ':');
	}
}
