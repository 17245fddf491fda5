/*
 * Performs the register request: excute posts the caller's non-empty parameters as a UTF-8 form,
 * sends the device uuid and app id from CoreData as did and appid headers, then parses a 200 reply
 * and reports a CoreMsg to the listener. The message starts as K_CMC_FAILURE. A readable reply
 * replaces that with the server's infocode and msg. Bad data, a non-200 status and other
 * exceptions map to K_CMC_ERR_APP_DATA, K_CMC_APP_FAILURE and K_CMC_ERR_APP_NETWORK respectively.
 * parse copies only the command field into the attached CEDataBox, and only on K_CMC_OK.
 */
package org.melvirex.core.command;

import android.util.Log;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvirex.core.CoreData;
import org.melvirex.core.CoreMisc;
import org.melvirex.core.CoreMsg;
import org.melvirex.core.CoreMsgCode;
import org.melvirex.core.CoreMsgListener;
import org.melvirex.core.entity.CEDataBox;

public class CommandAppSync extends CommandBase{
	private final String TAG = this.getClass().getSimpleName();
	private final String COMMAND_TYPE = "register";
	private final int COMMAND_EVT_TYPE = CoreMisc.KJC_EVT_TYPE_REGISTER; 
	
	public CommandAppSync() {
		
	}
	
	public void excute(final CoreMsgListener a_delegate, final CoreData a_coredata, final HashMap<String, String> a_params) {
		
		m_delegate = a_delegate;
		m_cmsg = new CoreMsg();
		m_cmsg.mEventCode = CoreMsgCode.K_CMC_FAILURE;
		m_cmsg.mEventType = COMMAND_EVT_TYPE;
		
		try {
			String url_path = "http://xmpush1.example/rest/message/app/register.json";
			HttpPost httpRequest = new HttpPost(url_path);
			
			// Identity travels in headers rather than the form body, so it is sent even when
			// a_params is null or all its values are empty.
			httpRequest.addHeader("did", a_coredata.mDevice_uuid);
			httpRequest.addHeader("appid", a_coredata.mAppID);
			
			// A null map is accepted and leaves the body with only the pairs already in m_params;
			// empty values are skipped as well.
			if (a_params != null) {
				Iterator it = a_params.keySet().iterator();
				while (it.hasNext()) {
					Object key = it.next();
					Object value = a_params.get(key);
					
					String str_key = key.toString();
					String str_value = value.toString();
					if (str_value!=null && str_value.length()>0) {
						m_params.add(new BasicNameValuePair(str_key, str_value));
					}
				}
			}
			httpRequest.setEntity(new UrlEncodedFormEntity(m_params, HTTP.UTF_8));
			
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpRequest);			
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				String result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
				Log.e(TAG, "result: " + result);
				try {
					// Malformed JSON or a missing infocode or msg throws, and the code becomes
					// K_CMC_ERR_APP_DATA regardless of what parse had set.
					parse(result);
				} catch (Exception e) {
					m_cmsg.mEventMsg = "";
					m_cmsg.mEventCode = CoreMsgCode.K_CMC_ERR_APP_DATA;
				}
			}else{
				m_cmsg.mEventMsg = "";
				m_cmsg.mEventCode = CoreMsgCode.K_CMC_APP_FAILURE;
			}
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
			m_cmsg.mEventMsg = "";
			m_cmsg.mEventCode = CoreMsgCode.K_CMC_ERR_APP_NETWORK;
		} finally {
			if (m_delegate != null) {
				m_delegate.onCoreMsg(m_cmsg);
			}
		}
	}
	
	public void parse(String jsonString) throws JSONException, MalformedURLException, ParseException {
		JSONObject jsonObject = new JSONObject(jsonString);
		CEDataBox data_box = new CEDataBox();
		// With no result object the default K_CMC_FAILURE stands and the box stays empty.
		if (jsonObject != null && jsonObject.has("result")) {
			JSONObject resObject = jsonObject.getJSONObject("result");
			int code = resObject.getInt("infocode");
			m_cmsg.mEventCode = code;
			m_cmsg.mEventMsg = resObject.getString("msg");
			// Unlike the setup reply, no asid is read. A non-OK infocode still sets the code and
			// msg but leaves the box empty.
			if (code == CoreMsgCode.K_CMC_OK) {
				if (resObject.has("command")) {
					data_box.mCommand = resObject.getString("command");
				}
			}
		}
		m_cmsg.mEventObject = data_box;
    }
}
