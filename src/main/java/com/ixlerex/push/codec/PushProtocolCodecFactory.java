/*
 * Supplies MINA's codec filter with a RequestEncoder for outgoing request frames and a
 * ResponseDecoder for incoming answers, and creates a new instance of each on every call.
 */
package com.ixlerex.push.codec;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class PushProtocolCodecFactory implements ProtocolCodecFactory {

	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return new RequestEncoder();
	}

	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return new ResponseDecoder();
	}
}
