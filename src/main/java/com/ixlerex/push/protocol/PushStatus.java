/*
 * Two status constants kept as strings, so they compare with equals against attribute text.
 */
package com.ixlerex.push.protocol;

/**
 * Values of the status attribute in the apply.htm answer.
 */
public class PushStatus {
	public static final String BAD_REQUEST = "400";
	public static final String NO_SERVER = "503";
}
