/*
 * MINA event handler for one client connection. When the session is created it sends an APPLY
 * request carrying the app key, auth code and client id, and after each idle period it sends a
 * KEEPALIVE request. Incoming responses are dispatched by their header method: APPLY and KEEPALIVE
 * status codes go to the MessageReceiver. A pushed SENDMESSAGE has its dictionary, title and
 * content delivered, and then an ANNOUNCE request is written back. Exceptions are forwarded to the
 * receiver, and session closing does nothing here.
 */
package com.ixlerex.push.client.handler;

import com.ixlerex.push.client.ClientServer;
import com.ixlerex.push.client.MessageReceiver;
import com.ixlerex.push.protocol.MessageType;
import com.ixlerex.push.protocol.PushMethod;
import com.ixlerex.push.protocol.PushVersion;
import com.ixlerex.push.protocol.header.Header;
import com.ixlerex.push.protocol.request.Announce;
import com.ixlerex.push.protocol.request.ApplyRequest;
import com.ixlerex.push.protocol.request.KeepAliveRequest;
import com.ixlerex.push.protocol.response.ApplyResponse;
import com.ixlerex.push.protocol.response.Dict;
import com.ixlerex.push.protocol.response.KeepAliveResponse;
import com.ixlerex.push.protocol.response.Response;
import com.ixlerex.push.protocol.response.SendMessageResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ClientServerHandler extends IoHandlerAdapter {

	// 日志
	private final static Logger logger = LoggerFactory.getLogger(ClientServerHandler.class.getSimpleName());
	// 应用标识
	private String appkey;
	// 应用授权码
	private String authCode;
	// 客户端ID
	private String clientid;
	// 消息接收器
	private MessageReceiver receiver;
	// 客户端
	ClientServer clientServer;

	public ClientServerHandler(String appkey, String authCode, String clientid, MessageReceiver receiver,
			ClientServer clientServer) {
		super();
		this.appkey = appkey;
		this.authCode = authCode;
		this.receiver = receiver;
		this.clientid = clientid;
		this.clientServer = clientServer;
	}

	/**
	 * 异常事件
	 * 
	 * @param cause
	 *            异常对象
	 * @throws Exception
	 */
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		// This method does not close the session.
		receiver.exceptionCaught(cause);
		logger.debug("cause={}", cause.getMessage());
	}

	/**
	 * 收到消息事件
	 * 
	 * @param session
	 *            消息会话
	 * @param message
	 *            消息对象
	 * @throws Exception
	 */
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		Response response = (Response) message;
		if (response != null) {
			Header header = response.getHeader();
			if (header != null) {
				PushMethod method = header.getMethod();
				switch (method) {
				case KEEPALIVE:
					onKeepAliveResponse(session, response);
					break;
				case APPLY:
					onApplyResponse(session, response);
					break;
				case SENDMESSAGE:
					onSendMessageResponse(session, response);
					break;
				// ANNOUNCE responses and any other method are ignored, and a null response or
				// header is dropped above.
				case ANNOUNCE:
				default:
					break;
				}
			}
		}
	}

	/**
	 * 发送消息应答事件
	 * 
	 * @param session
	 *            消息会话
	 * @param response
	 *            消息应答
	 */
	private void onSendMessageResponse(IoSession session, Response response) {
		SendMessageResponse smr = (SendMessageResponse) response;
		Header header = smr.getHeader();

		if (smr != null) {
			Map<String, String> dicts = new HashMap<String, String>();
			List<Dict> ds = smr.getDicts();
			if (ds != null) {
				for (Dict dict : ds) {
					// A name repeated in the list keeps its last value, because HashMap.put
					// overwrites.
					dicts.put(dict.getName(), dict.getValue());
				}
			}
			logger.debug("client received msg={};", smr);
			receiver.receive(dicts, smr.getTitle(), smr.getContent());
			// The reply is written only after the receiver returns. If the receiver throws, the
			// reply is skipped and MINA passes the exception to exceptionCaught.
			if (header != null) {
				Header h = new Header();
				h.setMessageType(MessageType.REQUEST);
				h.setMethod(PushMethod.ANNOUNCE);
				h.setVersion(PushVersion.PUSH_1_1);
				final Announce announce = new Announce(h);
				session.write(announce);
			}
		}
	}

	/**
	 * 接入应答事件
	 * 
	 * @param session
	 *            消息会话
	 * @param response
	 *            消息应答
	 */
	private void onApplyResponse(IoSession session, Response response) {
		ApplyResponse ar = (ApplyResponse) response;
		if (ar != null) {
			// Passes on only the status code; nothing else in the response is read.
			receiver.applyReturn(ar.getStatusCode());
		}
	}

	/**
	 * 心跳应答事件
	 * 
	 * @param session
	 *            消息会话
	 * @param response
	 *            消息应答
	 */
	private void onKeepAliveResponse(IoSession session, Response response) {
		KeepAliveResponse kar = (KeepAliveResponse) response;
		if (kar != null) {
			receiver.keepAliveReturn(kar.getStatusCode());
		}
	}

	/**
	 * 发送消息事件
	 * 
	 * @param session
	 *            消息会话
	 * @param message
	 *            消息对象
	 * @throws Exception
	 */
	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		logger.debug("client session is messageSent;");
	}

	/**
	 * 会话关闭事件
	 * 
	 * @param session
	 *            消息会话
	 * @throws Exception
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception {
	}

	/**
	 * 会话建立事件，发送应用接入请求
	 * 
	 * @param session
	 *            消息会话
	 * @throws Exception
	 */
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		Header header = new Header();
		header.setMethod(PushMethod.APPLY);
		header.setVersion(PushVersion.PUSH_1_1);
		ApplyRequest request = new ApplyRequest(header);
		request.setAppkey(this.appkey);
		request.setAuthCode(authCode);
		// The id is generated at most once per handler. ClientServer.start builds a new handler
		// each time, so a restart with no given id applies with a fresh one.
		if (clientid == null) {
			clientid = this.random();
		}
		request.setClientId(clientid);
		// Written as soon as the session is created, before sessionOpened; the server's answer
		// arrives as an APPLY response handled by onApplyResponse.
		session.write(request);
		logger.debug("client session is sessionCreated;");
	}

	/**
	 * 会话闲置事件，发送心跳请求
	 * 
	 * @param session
	 *            消息会话
	 * @param status
	 *            闲置状态
	 * @throws Exception
	 */
	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		// Fires after 30 seconds with no reads or writes, per ClientServer's idle setting, so the
		// keepalive traffic itself resets the timer.
		sendKeepAliveRequest(session);
		logger.debug("client session is sessionIdle;");
	}

	/**
	 * 会话打开事件
	 * 
	 * @param session
	 *            消息会话
	 * @throws Exception
	 */
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		logger.debug("client session is sessionOpened;");
	}

	/**
	 * 发送应用心跳请求
	 * 
	 * @param session
	 *            消息会话
	 */
	private void sendKeepAliveRequest(IoSession session) {
		if (session != null) {
			Header header = new Header();
			header.setMethod(PushMethod.KEEPALIVE);
			header.setVersion(PushVersion.PUSH_1_1);
			KeepAliveRequest request = new KeepAliveRequest(header);
			session.write(request);
		}
	}

	/**
	 * 产生随机client_id
	 * 
	 * @return client_id
	 */
	private String random() {
		String uuid = UUID.randomUUID().toString();
		// Removes the four dashes from a 36-character UUID and upper-cases it, giving 32 hex
		// characters.
		return uuid.replace("-", "").toUpperCase();
	}

}
