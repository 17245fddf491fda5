/*
 * A request whose body holds three strings, written by Request.getBytes in the order fields
 * returns them.
 */
package com.ixlerex.push.protocol.request;

import com.ixlerex.push.protocol.header.Header;

/** 接入请求: appkey, authCode, clientId. */
public class ApplyRequest extends Request {
	private String appkey;
	private String authCode;
	private String clientId;

	public ApplyRequest(Header header) {
		super(header);
	}

	/**
	 * This order is the wire order. A null field goes out as an empty string, so an unset value
	 * still yields three strings.
	 */
	@Override
	protected String[] fields() {
		return new String[] { appkey, authCode, clientId };
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
