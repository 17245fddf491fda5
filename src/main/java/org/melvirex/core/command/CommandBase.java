/*
 * Holds the state shared by the command classes: the CoreMsg being built, the listener it is
 * reported to, and the form pairs that become the request body. The pair list exists from
 * construction, so addDefaultData can append its six client fields before a subclass's excute adds
 * request parameters and encodes the list.
 */
package org.melvirex.core.command;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.melvirex.core.CoreData;
import org.melvirex.core.CoreMsg;
import org.melvirex.core.CoreMsgListener;

public class CommandBase {
	
	protected CoreMsg m_cmsg = null;
	protected CoreMsgListener m_delegate = null;
	
	protected List<NameValuePair> m_params = null;
	
	public CommandBase() {
		m_params = new ArrayList<NameValuePair>();
	}
	
	public void addDefaultData(CoreData a_coredata) {
		m_params.add(new BasicNameValuePair("client_agent", a_coredata.mClientAgent));
		m_params.add(new BasicNameValuePair("market", a_coredata.mMarket));
		m_params.add(new BasicNameValuePair("client_app", a_coredata.mClientApp));
		m_params.add(new BasicNameValuePair("client_version", a_coredata.mAppVersion));
		m_params.add(new BasicNameValuePair("uuid", a_coredata.mDevice_uuid));
		m_params.add(new BasicNameValuePair("client_ua", a_coredata.mDevice_ua));
	}
}
