/*
 * Builds and parses the fixed header that starts every push frame. A request sets type, method and
 * version through the setters, encodes its body, then calls toBytes with the body length. The
 * receiving side calls parse on the first eight bytes and uses getMethod and getBodyLength to
 * decide how to read the rest.
 */
package com.ixlerex.push.protocol.header;

import com.ixlerex.push.protocol.MessageType;
import com.ixlerex.push.protocol.PushMethod;
import com.ixlerex.push.protocol.PushVersion;

import java.nio.ByteBuffer;

/**
 * The 8-byte frame header, the one place the layout is kept: byte 0 message type, byte 1 method,
 * bytes 2-3 version, bytes 4-7 body length, big-endian.
 */
public class Header {
	/**
	 * The number of bytes parse reads and toBytes writes: 1 + 1 + 2 + 4.
	 */
	public static final int LENGTH = 8;

	/**
	 * With these defaults a request only has to set its method; the type starts as REQUEST and the
	 * version as PUSH_1_1.
	 */
	private MessageType messageType = MessageType.REQUEST;
	private PushMethod method;
	private PushVersion version = PushVersion.PUSH_1_1;
	/**
	 * Set by parse, and overwritten by every toBytes call, so it holds the length of the last
	 * frame built.
	 */
	private int bodyLength;

	public static Header parse(byte[] bytes) {
		// ByteBuffer is big-endian by default, matching toBytes; an array shorter than eight bytes
		// throws BufferUnderflowException.
		ByteBuffer b = ByteBuffer.wrap(bytes);
		Header h = new Header();
		h.messageType = MessageType.getMessageType(b.get());
		h.method = PushMethod.getPushMethod(b.get());
		h.version = PushVersion.getPushVersion(b.getShort());
		h.bodyLength = b.getInt();
		return h;
	}

	/**
	 * method has no default and must be set before this call. Example: for a 10-byte body, bytes
	 * 4-7 are 00 00 00 0A.
	 */
	public byte[] toBytes(int bodyLength) {
		this.bodyLength = bodyLength;
		return ByteBuffer.allocate(LENGTH).put((byte) messageType.getValue()).put((byte) method.getValue())
				.putShort((short) version.getValue()).putInt(bodyLength).array();
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public void setMethod(PushMethod method) {
		this.method = method;
	}

	public void setVersion(PushVersion version) {
		this.version = version;
	}

	public PushMethod getMethod() {
		return method;
	}

	public int getBodyLength() {
		return bodyLength;
	}
}
