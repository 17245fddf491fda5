/*
 * A request with no fields: the inherited empty body makes getBytes return the eight header bytes
 * alone.
 */
package com.ixlerex.push.protocol.request;

import com.ixlerex.push.protocol.header.Header;

/** The receipt of a pushed message; no body. */
public class Announce extends Request {
	public Announce(Header header) {
		super(header);
	}
}
