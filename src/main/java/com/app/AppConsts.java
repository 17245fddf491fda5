/*
 * Holds fixed identifiers that are copied into the core data at startup, plus the preference file
 * name and the keys under which MainApp saves and restores its push login state.
 */
package com.app;

public class AppConsts {
	public static final String CLIENT_AGENT_DATA ="android";  			//系统服务终端类型
	public static final String MARKET_DATA ="C200"; 					//商场ID 
	public static final String CLIENT_APP_DATA = "AlertDemo"; 			//客户端应用程序的名称  
	public static final String CLIENT_APPID = "YOUR_APP_ID";					//分配的appid
	public static final String CLIENT_APPKEY = "YOUR_APP_KEY"; 	//分配的appkey
	
	/**
	 * getDefault_info and saveDefault_info both use these names, so renaming any of them hides
	 * values that were already stored under the old name.
	 */
	public static final String DF_APP_DATA = "app_data";
	public static final String DF_KEY_APP_TOKEN = "key_token";
	public static final String DF_KEY_APP_ASID = "key_asid"; 
	public static final String DF_KEY_APP_NAME = "key_name"; 
	public static final String DF_KEY_APP_PWD= "key_pwd";
	public static final String DF_KEY_APP_PWDMD5= "key_pwdmd5";
}
