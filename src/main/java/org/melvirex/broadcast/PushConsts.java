/*
 * Intent extra keys shared by the push receiver and PushService.
 */
package org.melvirex.broadcast;

public class PushConsts {
	
    public static final String JSON_DATA = "json_data";
    public static final String CLIENTID_DATA = "clientid_data";

}
