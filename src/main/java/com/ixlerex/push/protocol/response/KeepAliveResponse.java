/*
 * The keep-alive answer; StatusResponse reads its body as one 4-byte status code.
 */
package com.ixlerex.push.protocol.response;

import com.ixlerex.push.protocol.header.Header;

public class KeepAliveResponse extends StatusResponse {
	public KeepAliveResponse(Header header, byte[] body) {
		super(header, body);
	}
}
