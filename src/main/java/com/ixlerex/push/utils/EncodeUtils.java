/*
 * Builds a hex MD5 digest from an appkey and a value.
 */
package com.ixlerex.push.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtils {

	/** MD5 of the appkey followed by the value's text, as 32 lowercase hex digits. */
	public static String md5(String appkey, Object value) {
		try {
			// The value is joined by string concatenation, so a null value becomes the text
			// "null". Both lookups name a standard algorithm and encoding, so the catch blocks
			// only rethrow unchecked.
			byte[] d = MessageDigest.getInstance("MD5").digest((appkey + value).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// A negative byte prints as its unsigned value, so -1 gives "ff".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
