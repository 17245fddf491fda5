/*
 * Turns received bytes into answers. The header is parsed first to learn the method and the body
 * length, then createResponse picks the subclass that matches the method.
 */
package com.ixlerex.push.protocol.response;

import com.ixlerex.push.protocol.header.Header;

import java.io.IOException;

public class ResponseFactory {

	public static Header createResponseHeader(byte[] bytes) {
		return Header.parse(bytes);
	}

	public static Response createResponse(Header header, byte[] body) throws IOException {
		// A null method falls back to a plain Response, because a switch on a null enum would
		// throw NullPointerException.
		if (header.getMethod() == null) {
			return new Response(header);
		}
		switch (header.getMethod()) {
		case KEEPALIVE:
			return new KeepAliveResponse(header, body);
		case APPLY:
			return new ApplyResponse(header, body);
		case SENDMESSAGE:
			return new SendMessageResponse(header, body);
		default:
			return new Response(header);
		}
	}
}
