/*
 * Callbacks through which the push client hands over pushed messages, the status codes of apply
 * and keep-alive answers, and errors.
 */
package com.ixlerex.push.client;

import java.util.Map;

/**
 * 消息接收器: what the push client hands to the application.
 */
public interface MessageReceiver {

	public void receive(Map<String, String> properties, String title, String content);

	public void applyReturn(int statusCode);

	public void keepAliveReturn(int statusCode);

	public void exceptionCaught(Throwable cause);
}
