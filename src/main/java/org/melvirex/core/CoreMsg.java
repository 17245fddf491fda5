/*
 * Result record handed to a CoreMsgListener; on success PushService casts mEventObject to
 * CEDataBox.
 */
package org.melvirex.core;

public class CoreMsg {
	public int mEventType = 0;
	public int mEventCode = 0;
	public String mEventMsg = null;
	public Object mEventObject = null;
}
