/*
 * Serializes each outgoing Request into a MINA buffer holding exactly its bytes, logging them in
 * hex before writing.
 */
package com.ixlerex.push.codec;

import com.ixlerex.push.protocol.request.Request;
import com.ixlerex.push.utils.StringUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestEncoder extends ProtocolEncoderAdapter {

	private static final Logger logger = LoggerFactory.getLogger(RequestEncoder.class.getSimpleName());

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {

		// A message that is not a Request fails here with a ClassCastException.
		Request request = (Request) message;
		byte[] bs = request.getBytes();
		
		logger.debug("send push server message  b=\n{}", StringUtil.toHexString(bs));

		IoBuffer buffer = IoBuffer.allocate(bs.length, false);
		buffer.put(bs);
		// Flipping moves the position back to zero and the limit to bs.length, so the whole array
		// is sent.
		buffer.flip();
		out.write(buffer);

	}
}
