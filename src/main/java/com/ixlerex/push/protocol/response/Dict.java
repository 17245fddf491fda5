/*
 * An immutable name-value pair, one per entry in a pushed message's property list.
 */
package com.ixlerex.push.protocol.response;

public class Dict {
	private String name;
	private String value;

	public Dict(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
