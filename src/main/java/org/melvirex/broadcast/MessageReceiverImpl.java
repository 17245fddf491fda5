/*
 * Bridges push-client callbacks into the app: message payloads are forwarded to PushService
 * through an intent, while status and error callbacks reconnect or reset the connection held by
 * the shared NotificationService.
 */
package org.melvirex.broadcast;

import android.content.Intent;
import android.util.Log;

import com.ixlerex.push.client.MessageReceiver;

import java.util.Map;

import org.melvirex.client.NotificationService;

public class MessageReceiverImpl implements MessageReceiver {
    private final String TAG = getClass().getSimpleName();
    private NotificationService notificationService;
    /**
     * The service is also the Context used to build and start intents, and every callback
     * dereferences it, so it must be non-null before any callback fires.
     */
    public MessageReceiverImpl(NotificationService a_notificationService){
    	this.notificationService = a_notificationService;
    }

    public  void receive(Map<String,String> properties,String extra,String content){
		
		Log.e(TAG, "Message arg0:"+properties.toString());
		Log.e(TAG, "Message arg1:"+extra+",arg2:"+content);
		
		//消息内容
		byte[] data = content.getBytes();
		if (data != null) {
			String payload = new String(data);
			Log.d("GexinSdkDemo", "Got Payload:" + payload);
			// PushService reads this JSON_DATA extra in onStart, where the message is skipped if
			// the app is not yet logged in.
			Intent mIntent = new Intent();
			mIntent.setClass(notificationService, PushService.class);
			mIntent.putExtra(PushConsts.JSON_DATA, payload);	
			notificationService.startService(mIntent);
		}
    }
	
    public void applyReturn(int code){

		System.out.println("Message applyReturn=" + code );
		
		// A code of 10 takes the client id currently held, refreshes it and restarts listening;
		// any other code only drops the connection, with no restart.
		if(code ==  10){

			String clientid = notificationService.getXmppManager().getClientid();
			Log.d("********************************************MessageSdkDemo", "clientid:" + clientid );
			notificationService.getXmppManager().refreshClientid();
			notificationService.startListenerService();
		}else{
			notificationService.disconnect();
		}
    }
	
    public void exceptionCaught(Throwable cause){
	
		System.out.println("Message exceptionCaught=" + cause.toString() );
		// Unlike a failed applyReturn, an error here or a failed keep-alive also overwrites the
		// stored client id before listening restarts.
		notificationService.disconnect();
		notificationService.getXmppManager().setClientid("0");		
		notificationService.startListenerService();
    }
	
    public void keepAliveReturn(int code){
	
		System.out.println("Message keepAliveReturn=" + code );
		if(code != 10){	// 10代表keepalive成功
			notificationService.disconnect();
			notificationService.getXmppManager().setClientid("0");
			notificationService.startListenerService();
		}
    }
}
