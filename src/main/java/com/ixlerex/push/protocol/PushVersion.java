/*
 * Maps protocol versions to integer codes and back, yielding null for unknown codes.
 */
package com.ixlerex.push.protocol;

public enum PushVersion {
	/**
	 * 0x0001:1.0
	 * 0x0002:1.1
	 */
	PUSH_1_0(1),
	PUSH_1_1(2);
	
	private int value;
	
	PushVersion(int value){
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	/**
	 * 获取对应的推送版本
	 */
	public static PushVersion getPushVersion(int version){
		for(PushVersion m : PushVersion.values()){
			if(m.value == version) return m;
		}
		return null;
	}
	
	@Override
	public String toString(){
		return String.valueOf(value);
	}
}
