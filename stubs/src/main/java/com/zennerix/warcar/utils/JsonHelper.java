/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: only the members that
 * the counter calls.
 */
package com.zennerix.warcar.utils;

import com.alibaba.fastjson.JSON;

public class JsonHelper {

	/**
	 * The object as JSON; null gives "null".
	 */
	public static String convert(Object object) {
		return JSON.toJSONString(object);
	}
}
