/*
 * Runs as a started service that turns push intents into account actions and user alerts. Each
 * onStart first ensures a login, then registers a changed client id with the server, and only
 * otherwise parses a JSON message, appends it to the shared message list, shows a notification,
 * vibrates and rebroadcasts it inside the app. Network requests run on new threads through
 * CoreLayer, and onCoreMsg stores the returned asid or password hash on the application and saves
 * it.
 */
package org.melvirex.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.app.MainApp;
import com.quavoDex.Device.PushHistoryXMLparse;
import com.quavoDex.HistoryPush;
import com.quavoDex.R;
import com.quavoDex.StreamData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.melvirex.core.CoreLayer;
import org.melvirex.core.CoreMisc;
import org.melvirex.core.CoreMsg;
import org.melvirex.core.CoreMsgCode;
import org.melvirex.core.CoreMsgListener;
import org.melvirex.core.entity.CEDataBox;
import org.melvirex.core.entity.MessageInfo;

public class PushService extends Service implements CoreMsgListener{
	
	
	/**
	 * Static, so the list outlives service instances; onCreate replaces it with the saved push
	 * history and onStart appends each parsed message.
	 */
	public static List<MessageInfo> messageList = new ArrayList<MessageInfo>();
	
	public static boolean isrun =true;
	private final String TAG = getClass().getSimpleName();
	/**
	 * JSON keys read by parseJsonToMessage; all five must be present in a payload.
	 */
	private final String MESSAGE = "content";
	private final String BOXID = "boxid";
	private final String CHANNEL = "chan";
	private final String TIME = "time";
	private final String TYPE = "type";
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		messageList = PushHistoryXMLparse.readList(StreamData.pushHistory);
		System.out.println("读到数据没有  " + messageList.size());
	}
	
    public void onStart(Intent intent, int startId){
    	
    	// Gates the later stages so one intent triggers at most one of login, client-id setup or
    	// message display.
    	boolean bNext = true;
    	
    	if(!((MainApp)getApplication()).isLogin()){
    		bNext = false;
    		HashMap<String, String> params = new HashMap<String, String>();
    		params.put("username", ((MainApp)getApplication()).mPushName);
            params.put("password", ((MainApp)getApplication()).mPushPwd);
            
            // Login runs off the calling thread and its result arrives later in onCoreMsg, so this
            // intent's client id or message is not acted on.
            new Thread(new Runnable(){
    			public void run() {
    				CoreLayer.getInstance().doLogin(
    						PushService.this, 
    						((MainApp)getApplication()).mCoreData,
    						params);
    			}
            }).start();
    	}
    	
        String str_ClientID = null;
        String str_asid = null;
        
    	// Client-id registration is considered only while no asid is stored and the intent carries
    	// CLIENTID_DATA; once entered, bNext is cleared below so any JSON_DATA in the same intent
    	// is ignored.
    	if (!((MainApp)getApplication()).hasPushAsid() && bNext && intent.hasExtra(PushConsts.CLIENTID_DATA))
    	{
    		boolean bNeedSetup =false;
    		
    		if(((MainApp)getApplication()).isLogin()){
    			
    			str_ClientID = intent.getStringExtra(PushConsts.CLIENTID_DATA);
    			Log.e(TAG, "CLIENTID:" + intent.getStringExtra(PushConsts.CLIENTID_DATA));
    		
    			String token = ((MainApp)getApplication()).mPushToken;
    			str_asid = ((MainApp)getApplication()).mPushAsid;
    			// Setup is needed when there is no asid, when it is shorter than 8 characters, or
    			// when the new client id differs from the saved token ignoring case; e.g. a stored
    			// asid "abc" (length 3) forces setup.
    			if (str_asid == null) {
        			bNeedSetup = true;
        		}
        		else {
        			if(str_asid.length() < 8){
	        			bNeedSetup = true;
	        		}
	        		else {
	        			if(!str_ClientID.equalsIgnoreCase(token))
	        			{
	        				bNeedSetup = true;
	        			}
	        		}	
        		}
    		
    		}
    		
    		// The new token is saved and the asid blanked before the request starts, so the stored
    		// asid stays empty until a successful setup reply fills it; the request itself still
    		// sends the previous asid held in str_asid.
    		if (bNeedSetup) {
    			
        		((MainApp)getApplication()).mPushToken = str_ClientID;
        		((MainApp)getApplication()).mPushAsid = "";
        		((MainApp)getApplication()).saveDefault_info(getApplicationContext());
        		
        		final String token = str_ClientID;
        		final String asid = str_asid;
        		
        		final HashMap<String, String> params = new HashMap<String, String>();
        		params.put("token", token);
        		params.put("asid", asid);
        		params.put("username", ((MainApp)getApplication()).mPushName);
        		// This is the stored hash that onCoreMsg saves from a successful login reply.
        		params.put("password", ((MainApp)getApplication()).mPushPwdMd5);
        		params.put("act", "0");
        		params.put("appid", ((MainApp)getApplication()).mCoreData.mAppID);
        		
        		new Thread(new Runnable(){
        			public void run() {
        				CoreLayer.getInstance().doAppSetup(
        						PushService.this, 
        						((MainApp)getApplication()).mCoreData,
        						params);
        			}
        		}).start();
        	}
    		
    		bNext =false;
    	}
    	
    	if(bNext && intent.hasExtra(PushConsts.JSON_DATA)){
    		String strJson= intent.getStringExtra(PushConsts.JSON_DATA);
    		Log.i("message", "message :" + strJson);
            // An empty payload or one that fails to parse yields null and is dropped without any
            // notification.
            MessageInfo message = TextUtils.isEmpty(strJson) ? null : parseJsonToMessage(strJson);
            if(message != null){
            	messageList.add(message);
            	myNotify(message);
            	Vibrate(this,500);
            	send(message);
            }
    	}
    	
    	super.onStart(intent, startId);
    }

    
    @Override
    public boolean onUnbind(Intent intent) {
    	return super.onUnbind(intent);
    }


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	} 
	
	@Override
	public void onDestroy() {
		isrun = false;
		super.onDestroy();
	}

	public void sendData(){
		new Thread(){
			String  jo= "";
			public void run() {
				try{
					while (isrun) {
						if(!TextUtils.isEmpty(jo))
						{
							if(System.currentTimeMillis() % 35 == 0){
								
								MessageInfo message = parseJsonToMessage(jo);
								PushService.messageList.add(message);
								myNotify(message);
								Vibrate(PushService.this,500);
								send(message);
							}
						}
						Thread.sleep(1000);
					}
				}
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				super.run();
			};
		}.start();
	}
	
	//震动
	public void Vibrate(final Service service, long milliseconds) { 
	       Vibrator vib = (Vibrator) service.getSystemService(Service.VIBRATOR_SERVICE); 
	       vib.vibrate(milliseconds);
	}
	
	public void send(MessageInfo msg){
		//构建Intent
		Intent intent = new Intent("android.intent.action.MY_BROADCAST");
		// Limiting the broadcast to this package keeps it from reaching other apps; receivers read
		// the message from the "msg" extra.
		intent.setPackage(getPackageName());
		//携带信息
		intent.putExtra("msg", msg);
		//发送广播
		sendBroadcast(intent);
	}
	
	//解析得到的json数据
	private MessageInfo parseJsonToMessage(String json){
		
		MessageInfo info = new MessageInfo();
		try {
			// Each field is read with getString and type goes through Integer.parseInt, so a
			// missing key or a non-numeric type throws and the method returns null; e.g.
			// {"content":"hi","boxid":"1","chan":"2","time":"t","type":"3"} yields a message of
			// type 3.
			JSONObject jo = new JSONObject(json);
			String massge = jo.getString(MESSAGE);
			info.setMessage(massge);
			info.setBoxid(jo.getString(BOXID));
			info.setChannel(jo.getString(CHANNEL));
			info.setTime(jo.getString(TIME));
			info.setType(Integer.parseInt(jo.getString(TYPE)));
			System.out.println("message:"+massge+info.getTime()+""+System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return info;
	}
	
	//创建通知栏信息
	public void myNotify(MessageInfo message) {
		
		// Cast to int, this value becomes the notification id, so each call posts a separate
		// notification instead of replacing the previous one unless two calls get the same value.
		long tm = SystemClock.elapsedRealtime();
		NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.icon, message.getMessage(), System.currentTimeMillis());
		n.flags |= Notification.FLAG_SHOW_LIGHTS;
    	n.ledARGB = 0xffffff00;
    	n.ledOnMS = 300;
    	n.ledOffMS = 1000;
    	n.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent i = new Intent(PushService.this, HistoryPush.class);
		System.out.println("__________" + messageList.toString());
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Every notification uses request code R.string.app_name, so with FLAG_UPDATE_CURRENT they
		// all share one PendingIntent that opens HistoryPush.
		PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(this, getString(R.string.newAlarm), message.getMessage()+message.getTime(), contentIntent); 
		nm.notify((int)tm, n);
		
	}
	
	
	@Override
	public void onCoreMsg(CoreMsg a_cmsg) {
		
		// Only successful app-setup and login replies are acted on; other event types and non-OK
		// codes are ignored. Both cast mEventObject to CEDataBox and persist the updated fields
		// with saveDefault_info.
		if (a_cmsg.mEventType == CoreMisc.KJC_EVT_TYPE_APP_SETUP)
		{
			if (a_cmsg.mEventCode == CoreMsgCode.K_CMC_OK)
			{
				CEDataBox data_box = (CEDataBox)a_cmsg.mEventObject;
				((MainApp)getApplication()).mPushAsid = data_box.mAsid;
				
				((MainApp)getApplication()).saveDefault_info(getApplicationContext());
			}
		}
		else if (a_cmsg.mEventType == CoreMisc.KJC_EVT_TYPE_LOGIN)
		{
			if (a_cmsg.mEventCode == CoreMsgCode.K_CMC_OK)
			{
				CEDataBox data_box = (CEDataBox)a_cmsg.mEventObject;
				((MainApp)getApplication()).mPushPwdMd5 = data_box.mPassword;
				((MainApp)getApplication()).saveDefault_info(getApplicationContext());
			}
		}
		
	}

}
