/*
 * Checks strings against the form EncodeUtils.md5 produces, accepting either letter case.
 */
package com.ixlerex.push.utils;

public class Validator {

	/** True for 32 hex digits. */
	public static boolean validateMD5(String s) {
		return s != null && s.matches("[0-9a-fA-F]{32}");
	}
}
