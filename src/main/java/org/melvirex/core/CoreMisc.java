/*
 * Shared protocol constants: server endpoint addresses, JSON request templates for sync, numeric
 * event types carried in CoreMsg.mEventType, and status enums.
 */
package org.melvirex.core;

public class CoreMisc {
	
	public static final String KJC_WEB_REGISTER_URL = "http://pushhost1.example/rest/message/app/register.json";
	public static final String KJC_WEB_LOGIN_URL = "http://pushhost1.example/app/api/data.php";
	public static final String KJC_WEB_SETUP_URL = "http://pushhost1.example/rest/message/app/setup.json";
	
	/**
	 * String.format template with four %s slots filled in order as type, asid, username and
	 * passwd; the two sync templates have identical text.
	 */
	public static final String KJC_WEB_SYNC_DATA_RAYSHARP = "{\"command\":\"sync\", \"type\":\"%s\",\"asid\":\"%s\",\"username\":\"%s\", \"passwd\":\"%s\"}";	
	public static final String KJC_WEB_SYNC_DATA_ZINO = "{\"command\":\"sync\", \"type\":\"%s\",\"asid\":\"%s\",\"username\":\"%s\", \"passwd\":\"%s\"}";
	
	public static final String KJC_WEB_V2_LOGIN_URL = "http://pushhost2.example/rest/account/login.json";
	public static final String KJC_WEB_V2_SETUP_URL = "http://pushhost2.example/rest/message/v2.0/app/setup.json";
	
	/**
	 * PushService.onCoreMsg compares these against CoreMsg.mEventType and acts only on LOGIN and
	 * APP_SETUP.
	 */
	public static final int KJC_EVT_TYPE_TOKEN = 101;
	public static final int KJC_EVT_TYPE_REGISTER = 111;
	public static final int KJC_EVT_TYPE_LOGIN = 112;
	public static final int KJC_EVT_TYPE_APP_SETUP = 211;
	public static final int KJC_EVT_TYPE_APP_SYNC = 212;
	public static final int KJC_EVT_TYPE_BOX_SYNC = 311;
	
	
	public enum TXOrderStatus{
		ORDER_STATUS_SUCCESS,
		ORDER_STATUS_WAITING,
		ORDER_STATUS_TIMEOUT,
		ORDER_STATUS_DEAL, 
		ORDER_STATUS_COMING,
		ORDER_STATUS_UNKNOWN,
	}
	
	public enum TxSyncType{
		SYNC_TYPE_ENABLE, 
		SYNC_TYPE_DISABLE,		
	}
	
	public enum TxRegisterAct{
		REGISTER_ACT_ENABLE, 
		REGISTER_ACT_DISABLE,		
	}
}
