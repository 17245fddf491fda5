/*
 * Status codes for CoreMsg.mEventCode: PushService treats 200 as success, and failure codes are
 * grouped just above the private bases 8000 and 7000.
 */
package org.melvirex.core;

public class CoreMsgCode {

	public static final int K_CMC_OK = 200;
	
	private static final int K_CMC_FAILURE_BASE = 8000;		
	public static final int K_CMC_FAILURE = 8001;
	public static final int K_CMC_INVALID_TOKEN = 8010;
	public static final int K_CMC_ORDER_GRABED = 8011;
	public static final int K_CMC_ORDER_TIMEOUT = 8012;
	
	
	private static final int K_CMC_APP_FAILURE_BASE = 7000;
	public static final int K_CMC_APP_FAILURE = 7001;
	public static final int K_CMC_ERR_APP_NETWORK = 7002;
	public static final int K_CMC_ERR_APP_DATA = 7003;
	
	public static final String APP_MSG_ERR_FAILURE = "";
	public static final String APP_MSG_ERR_NETWORK = "";
	public static final String APP_MSG_ERR_DATA = "";	

}
