/*
 * Default client and app identification values, held as public mutable fields and passed with
 * every CoreLayer request.
 */
package org.melvirex.core;

public class CoreData {
	public String mClientAgent = "android";
	public String mMarket = "";
	public String mClientApp = "passenger";
	public String mDevice_uuid = "00000000";
	public String mDevice_ua = "android";
	public String mAppVersion = "1.0";
	public int mAppVerCode = 1;
	public String mAppID = "YOUR_APP_ID";
}
