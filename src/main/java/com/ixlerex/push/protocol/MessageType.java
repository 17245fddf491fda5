/*
 * Names the four message kinds by integer code and maps codes back to constants, returning null
 * for an unknown code.
 */
package com.ixlerex.push.protocol;

public enum MessageType{
	REQUEST(0),
	MESSAGE(1),
	SYSTEM(2),
	ALERT(3);
	
	private int value;
	
	MessageType(int value){
		this.value = value;
	}
	/**
	 * 获取对应的说明
	 */
	public String getLabel(){
		switch(this){
		case REQUEST: return "请求";
		case MESSAGE: return "用户消息";
		case SYSTEM: return "系统消息";
		case ALERT: return "警告";
		}
		return null;
	}
	
	public int getValue(){
		return this.value;
	}
	/**
	 * 获取对应的类型
	 */
	public static MessageType getMessageType(int value){
		for(MessageType m : MessageType.values()){
			if(m.value == value) return m;
		}
		return null;
	}
}
