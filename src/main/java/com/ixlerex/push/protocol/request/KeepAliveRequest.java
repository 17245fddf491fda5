/*
 * A request with no fields, so getBytes returns exactly the eight header bytes.
 */
package com.ixlerex.push.protocol.request;

import com.ixlerex.push.protocol.header.Header;

/** 心跳请求; no body. */
public class KeepAliveRequest extends Request {
	public KeepAliveRequest(Header header) {
		super(header);
	}
}
