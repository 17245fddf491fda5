/*
 * Serializable message record holding a box id, text, time, type and channel, plus selection and
 * delete-display flags; the time and channel setters take strings and parse them, storing 0 when
 * parsing fails.
 */
package org.melvirex.core.entity;

import java.io.Serializable;

/**
 * 消息内容
 */
public class MessageInfo implements Serializable {

	private static final long serialVersionUID = -5366779138672839945L;
	
	String boxid = "";
	String message = "";
	long time = 0;
	/**
	 * Stays -1 until setType is called.
	 */
	int type = -1;
	int channel = 0;
	
	/**
	 * 标识是否选中
	 */
	public Boolean isSelected = false;
	/**
	 * 标识是否显示删除
	 */
	public Boolean isShowDelete = false;
	
	public String getBoxid() {
		return boxid;
	}
	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * 消息时间
	 */
	public long getTime() {
		return time;
	}
	public void setTime(String time) {
		try {
			// Any parse failure, such as null or "abc", leaves time at 0 instead of throwing.
			this.time = Long.parseLong(time);
		} catch (Exception e) {
			this.time = 0;
		}
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		try {
			// As in setTime, "7" stores 7, while null, blank or out-of-int-range text stores 0.
			this.channel = Integer.parseInt(channel);
		} catch (Exception e) {
			this.channel = 0;
		}
	}
	@Override
	public String toString() {
		// The two flags are left out of this text.
		return "MessageInfo [boxid=" + boxid + ", message=" + message
				+ ", time=" + time + ", type=" + type + ", channel=" + channel
				+ "]";
	}
	
}
