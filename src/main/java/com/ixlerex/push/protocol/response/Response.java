/*
 * Base of decoded answers, holding the parsed header. It is also used on its own for methods that
 * have no body format.
 */
package com.ixlerex.push.protocol.response;

import com.ixlerex.push.protocol.header.Header;

public class Response {
	private Header header;

	public Response(Header header) {
		this.header = header;
	}

	public Header getHeader() {
		return header;
	}
}
