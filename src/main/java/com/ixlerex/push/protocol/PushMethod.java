/*
 * Enumerates the protocol's push methods with their wire codes, a readable label for each, and a
 * lookup from code to constant.
 */
package com.ixlerex.push.protocol;

public enum PushMethod {

	/**
	 * 0：心跳
	 * 1:申请服务
	 * 2:发送消息
	 * 3:发送通知
	 */
	KEEPALIVE(0),
	APPLY(1),
	SENDMESSAGE(2),
	ANNOUNCE(3);
	
	private int value;
	
	PushMethod(int value){
		this.value = value;
	}
	/**
	 * 获取推送方法的文字说明
	 */
	public String getLabel(){
		switch(this){
		case KEEPALIVE: return "心跳";
		case APPLY: return "申请服务";
		case SENDMESSAGE: return "发送消息";
		case ANNOUNCE: return "发送通知";
		}
		return null;
	}
	
	public int getValue(){
		return this.value;
	}
	/**
	 * 获取对应的推送方法
	 */
	public static PushMethod getPushMethod(int method){
		for(PushMethod m : PushMethod.values()){
			if(m.value == method) return m;
		}
		return null;
	}
}
