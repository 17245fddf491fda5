/*
 * Splits the accumulated inbound stream into Response objects, each a fixed-size header followed
 * by a body whose length the header gives. An incomplete frame leaves the position at its start,
 * so the cumulative decoder keeps the bytes and waits for more; a complete frame is built by
 * ResponseFactory and passed on.
 */
package com.ixlerex.push.codec;

import com.ixlerex.push.protocol.header.Header;
import com.ixlerex.push.protocol.response.Response;
import com.ixlerex.push.protocol.response.ResponseFactory;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseDecoder extends CumulativeProtocolDecoder {

	private static final Logger logger = LoggerFactory.getLogger(ResponseDecoder.class.getSimpleName());

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		boolean hasMore = false;
		logger.debug("buffer={}",in.getHexDump());
		int dataLength = Header.LENGTH;
		Header header = null;
		if (in.remaining() > 0) {
			// The mark lets either incomplete case rewind to the frame start, so a partly read
			// header is not lost.
			in.mark();
			if (dataLength > in.remaining()) {
				logger.warn("接收数据长度有问题,接收新数据，以拼凑成完整数据");
				in.reset();
			} else {
				byte[] sizeBytes = new byte[dataLength];
				in.get(sizeBytes);
				header = ResponseFactory.createResponseHeader(sizeBytes);
				if (header.getBodyLength() < 0) {
					throw new ProtocolDecoderException("invalid body length: " + header.getBodyLength());
				}
				if(header.getBodyLength() > in.remaining()){
					logger.warn("接收数据长度有问题,接收新数据，以拼凑成完整数据");
					// For example, a header announcing 10 body bytes with only 6 left rewinds and
					// returns false until more data arrives.
					in.reset();
				}else{
					byte[] bytes = new byte[header.getBodyLength()];
					in.get(bytes, 0, header.getBodyLength());
					Response response = ResponseFactory.createResponse(header, bytes);
					out.write(response);
					if(in.remaining()>0){
						logger.warn("粘包，继续处理.....................");
						// Returning true makes the base decoder call again on the leftover bytes,
						// which handles several frames arriving in one read.
						hasMore = true;
					}
				}
				
			}
			
		}
		
		return hasMore;
	}

}
