/*
 * Base of every outgoing frame: subclasses list their strings in fields, and getBytes joins the
 * header and the encoded body into one array.
 */
package com.ixlerex.push.protocol.request;

import com.ixlerex.push.protocol.header.Header;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A request frame: the header, then a body of strings, each written as a 2-byte length and its
 * UTF-8 bytes.
 */
public abstract class Request {
	protected Header header;

	public Request(Header header) {
		this.header = header;
	}

	/** The body's strings, in order. */
	protected String[] fields() {
		return new String[0];
	}

	/**
	 * The body is encoded first because the header must carry its length. writeUTF writes a 2-byte
	 * length and then modified UTF-8, so the strings "a" and "" give the body 00 01 61 00 00 and a
	 * header length of 5. A string over 65535 encoded bytes throws UTFDataFormatException.
	 */
	public byte[] getBytes() throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		for (String s : fields()) {
			out.writeUTF(s == null ? "" : s);
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(header.toBytes(body.size()));
		body.writeTo(frame);
		return frame.toByteArray();
	}
}
