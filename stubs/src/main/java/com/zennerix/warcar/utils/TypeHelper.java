/*
 * Stand-in for the maker's shared library (warcar), which can't be had here: only the members that
 * the counter calls.
 */
package com.zennerix.warcar.utils;

import com.alibaba.fastjson.util.TypeUtils;

import java.math.BigInteger;

public class TypeHelper {

	/**
	 * A Long or a numeric String as a BigInteger; null stays null and a non-numeric String throws
	 * NumberFormatException.
	 */
	public static BigInteger castToBigInteger(Object value) {
		return TypeUtils.castToBigInteger(value);
	}
}
