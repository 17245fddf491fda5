/*
 * Hex dump: each byte becomes two uppercase digits, separated by spaces, so {1, -1} gives "01 FF".
 */
package com.ixlerex.push.utils;

public class StringUtil {

	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}
}
