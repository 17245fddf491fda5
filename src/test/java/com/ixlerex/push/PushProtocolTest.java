/*
 * Runs the push client end to end against PushPlatform and checks the response decoder's framing
 * on its own. The first test starts the platform and a ClientServer, then follows the events the
 * Receiver queues: apply, a keep-alive written straight onto the client's session, and a message
 * posted over HTTP that must arrive and lead to an announcement. The second test feeds hand-built
 * frames to a ResponseDecoder in a codec session, split across reads and joined in one read.
 */
package com.ixlerex.push;

import com.ixlerex.push.client.ClientServer;
import com.ixlerex.push.client.MessageReceiver;
import com.ixlerex.push.codec.ResponseDecoder;
import com.ixlerex.push.factory.PushServerFactory;
import com.ixlerex.push.protocol.PushMethod;
import com.ixlerex.push.protocol.PushVersion;
import com.ixlerex.push.protocol.header.Header;
import com.ixlerex.push.protocol.request.KeepAliveRequest;
import com.ixlerex.push.protocol.response.ApplyResponse;
import com.ixlerex.push.protocol.response.SendMessageResponse;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.junit.Test;

import pushplatform.PushPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The push client against the push platform stand-in, and the decoder's framing. */
public class PushProtocolTest {

	/**
	 * Turns each callback into a string on a blocking queue, so the test can wait up to a timeout
	 * for each event in the order it arrived.
	 */
	static class Receiver implements MessageReceiver {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		public void receive(Map<String, String> properties, String title, String content) {
			events.add("receive " + properties.get("boxid") + " " + content);
		}

		public void applyReturn(int statusCode) {
			events.add("apply " + statusCode);
		}

		public void keepAliveReturn(int statusCode) {
			events.add("keepalive " + statusCode);
		}

		public void exceptionCaught(Throwable cause) {
			events.add("exception " + cause);
		}
	}

	/**
	 * Posts the form as a UTF-8 body and returns the response body. getInputStream throws for an
	 * error status, so a refused send fails the test there.
	 */
	public static String send(String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://messaging.example/send").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void applyKeepAliveAndAPushedMessageGoThroughTheStandIn() throws Exception {
		PushPlatform platform = PushPlatform.start();
		Receiver receiver = new Receiver();
		ClientServer server = PushServerFactory.build("YOUR_APP_KEY", receiver).createServer();
		server.start();
		// The platform answers the apply with status 10, and the receiver records it as "apply
		// 10".
		assertEquals("apply 10", receiver.events.poll(5, TimeUnit.SECONDS));
		assertTrue(server.isAlive());

		// session is read with get(null), so it is a static field of ClientServer; reflection lets
		// the test write a keep-alive request on the live connection.
		Field f = ClientServer.class.getDeclaredField("session");
		f.setAccessible(true);
		Header h = new Header();
		h.setMethod(PushMethod.KEEPALIVE);
		h.setVersion(PushVersion.PUSH_1_1);
		((IoSession) f.get(null)).write(new KeepAliveRequest(h));
		assertEquals("keepalive 10", receiver.events.poll(5, TimeUnit.SECONDS));

		int announces = platform.announces;
		// The reply is parsed as a count that must be at least 1 for the post to have reached a
		// device.
		assertTrue(Integer.parseInt(send("device=Shop&channel=2&type=2&text=Shop+motion")) >= 1);
		String received = receiver.events.poll(5, TimeUnit.SECONDS);
		// boxid is expected to carry the device name, and content to hold a JSON object with the
		// posted text, for example {..."content":"Shop motion"...}.
		assertTrue(received, received.startsWith("receive Shop {") && received.contains("\"content\":\"Shop motion\""));
		// The announcement follows the delivery asynchronously, so the counter is polled every 20
		// ms for up to 5 s before the assertion.
		long end = System.currentTimeMillis() + 5000;
		while (platform.announces == announces && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(platform.announces > announces);
		server.stop();
		assertTrue(!server.isAlive());
	}

	/**
	 * Builds a frame with an 8-byte header: byte 2, the method byte, short 2, and the body length
	 * as an int, followed by the body. A 4-byte body gives a 12-byte frame.
	 */
	private static byte[] frame(int method, byte[] body) {
		return IoBuffer.allocate(8 + body.length).put((byte) 2).put((byte) method).putShort((short) 2)
				.putInt(body.length).put(body).array();
	}

	@Test
	public void aSplitFrameWaitsForItsRestAndTwoFramesInOneReadBothDecode() throws Exception {
		ProtocolCodecSession session = new ProtocolCodecSession();
		// a socket: bytes may arrive in pieces
		session.setTransportMetadata(new DefaultTransportMetadata("mina", "socket", false, true,
				InetSocketAddress.class, SocketSessionConfig.class, Object.class));
		ResponseDecoder decoder = new ResponseDecoder();
		// The body int 0,0,0,10 decodes as status 10.
		byte[] apply = frame(1, new byte[] { 0, 0, 0, 10 });
		// The body is an int length 1 and then 't', followed by a short length 5 and then "hello".
		// The decoder must read these as the title and content, making a 20-byte frame.
		byte[] message = frame(2, new byte[] { 0, 0, 0, 1, 't', 0, 5, 'h', 'e', 'l', 'l', 'o' });

		// The first 6 bytes do not complete the 8-byte header, so nothing may be output yet.
		decoder.decode(session, IoBuffer.wrap(apply, 0, 6), session.getDecoderOutput());
		assertTrue(session.getDecoderOutputQueue().isEmpty());
		// The remaining 6 bytes complete the header and the 4-byte body, so exactly one
		// ApplyResponse comes out.
		decoder.decode(session, IoBuffer.wrap(apply, 6, apply.length - 6), session.getDecoderOutput());
		assertEquals(10, ((ApplyResponse) session.getDecoderOutputQueue().poll()).getStatusCode());

		byte[] two = new byte[apply.length + message.length];
		System.arraycopy(message, 0, two, 0, message.length);
		System.arraycopy(apply, 0, two, message.length, apply.length);
		// A 32-byte read that holds the message frame and then the apply frame must yield both, in
		// order.
		decoder.decode(session, IoBuffer.wrap(two), session.getDecoderOutput());
		SendMessageResponse m = (SendMessageResponse) session.getDecoderOutputQueue().poll();
		assertEquals("t", m.getTitle());
		assertEquals("hello", m.getContent());
		assertEquals(PushMethod.APPLY, ((ApplyResponse) session.getDecoderOutputQueue().poll()).getHeader().getMethod());
	}
}
