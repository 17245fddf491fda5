/*
 * Decodes answers whose only content is a status code.
 */
package com.ixlerex.push.protocol.response;

import com.ixlerex.push.protocol.header.Header;

import java.nio.ByteBuffer;

/** A response whose body is one 4-byte status code (10 is success). */
public class StatusResponse extends Response {
	private int statusCode;

	public StatusResponse(Header header, byte[] body) {
		super(header);
		// Big-endian, as Header writes. A body shorter than four bytes throws
		// BufferUnderflowException, and a longer one keeps only its first four bytes.
		this.statusCode = ByteBuffer.wrap(body).getInt();
	}

	public int getStatusCode() {
		return statusCode;
	}
}
