/*
 * On each broadcast it checks the push connection: if the shared NotificationService has an XMPP
 * manager, a disconnected one is reconnected and a connected one restarts the listener service;
 * with no manager nothing happens.
 */
package org.melvirex.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
	private final String LOGTAG = getClass().getSimpleName();

	private NotificationService notificationService;
	
    /**
     * The constructor needs the service, so the receiver must be registered in code rather than
     * created by the system.
     */
    public AlarmReceiver(NotificationService notificationService) {
        this.notificationService = notificationService;
    }

    public void onReceive(Context context, Intent intent) {
        Log.d(LOGTAG, "check network");
        String action = intent.getAction();
  	  Log.d(LOGTAG, "action="+action);
  	  if(notificationService.getXmppManager()!=null){
	        if (!notificationService.getXmppManager().isConnected()) {  
	        	notificationService.connect();
	        }
	        else{
	        	notificationService.startListenerService();
	        }
  	  }
    }
}
