/*
 * Opens a TCP connection to the push server with Apache MINA, decodes frames through the push
 * codec and passes session events to a ClientServerHandler built from this object's credentials.
 * The connector and session are static, so all instances share them, and each start overwrites the
 * references left by the previous one. start, stop and isAlive are synchronized on the instance.
 */
package com.ixlerex.push.client;

import com.ixlerex.push.client.handler.ClientServerHandler;
import com.ixlerex.push.codec.PushProtocolCodecFactory;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ClientServer {

	// 日志
	private final static Logger logger = LoggerFactory.getLogger(ClientServer.class.getSimpleName());
	// 连接器
	private static SocketConnector connector = null;
	// 消息会话
	private static IoSession session;
	// 服务器IP地址
	private String host;
	// 服务器端口
	private int port;
	// 应用标识
	private String appkey;
	// 应用授权码
	private String authCode;
	// 客户端ID
	private String clientid;
	// 消息接收器
	private MessageReceiver receiver;

	// 读缓冲区大小
	private static final int BUFFER_SIZE = 20 * 1024;
	// 连接超时时间
	public static final long CONNECT_TIMEOUT = 5 * 1000L;
	// 闲置时间
	private static final int IDLE_TIME = 30;

	public ClientServer(String host, int port, String authCode, String appkey, String clientid, MessageReceiver receiver) {
		super();
		this.appkey = appkey;
		this.authCode = authCode;
		this.clientid = clientid;
		this.host = host;
		this.port = port;
		this.receiver = receiver;
	}

	/**
	 * 启动消息服务
	 */
	public synchronized void start() {
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(CONNECT_TIMEOUT);
		// The logger is added before the codec, so it sees raw bytes on receive and encoded bytes
		// on send.
		connector.getFilterChain().addLast("logger", new LoggingFilter());
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PushProtocolCodecFactory()));
		connector.setHandler(new ClientServerHandler(this.appkey,this.authCode,this.clientid,this.receiver,this));
		try {
			connector.getSessionConfig().setReadBufferSize(BUFFER_SIZE);
			connector.getSessionConfig().setReceiveBufferSize(BUFFER_SIZE);
			connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDLE_TIME);
			connector.getSessionConfig().setReuseAddress(true);
			ConnectFuture future = connector.connect(new InetSocketAddress(host, port));
			// Blocks for at most CONNECT_TIMEOUT, which is 5000 ms. Any exception from configuring
			// or connecting is logged below and not rethrown, so callers have to check isAlive.
			future.awaitUninterruptibly(CONNECT_TIMEOUT);
			session = future.getSession();
			if(session != null){
				logger.debug("this client server is started appkey ={} is start session={} ", this.appkey, session);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 停止服务
	 */
	public synchronized void stop() {
		if (connector != null) {
			if (session != null) {
				// close(true) drops the session at once without waiting for queued writes to
				// flush.
				session.close(true);
			}
			if (!connector.isDisposed()) {
				connector.dispose();
			}
			logger.debug("this client is stoped ");
		}
	}

	/**
	 * 判断服务是否存活
	 */
	public synchronized boolean isAlive() {
		// Returns false when the connector or session is missing, or the connector is disposed or
		// inactive; otherwise it returns whether the session is still connected.
		return connector == null || connector.isDisposed() || !connector.isActive() || session == null ? false : session
				.isConnected();
	}

	public String getClientId() {
		return this.clientid;
	}
}
