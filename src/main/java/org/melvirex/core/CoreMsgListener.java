/*
 * Callback passed as the delegate to CoreLayer operations; PushService implements it.
 */
package org.melvirex.core;

public interface CoreMsgListener {
	public void onCoreMsg(CoreMsg a_cmsg);
}
