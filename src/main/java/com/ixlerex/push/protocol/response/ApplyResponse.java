/*
 * The answer to an apply request; StatusResponse reads its body as one status code.
 */
package com.ixlerex.push.protocol.response;

import com.ixlerex.push.protocol.header.Header;

public class ApplyResponse extends StatusResponse {
	public ApplyResponse(Header header, byte[] body) {
		super(header, body);
	}
}
