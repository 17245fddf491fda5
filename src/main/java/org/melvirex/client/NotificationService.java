/*
 * Runs the app's push connection as a started service. onCreate builds the XmppManager, registers
 * AlarmReceiver for the ACTION_TIMER broadcasts that ServiceManager's repeating timer sends, and
 * then connects. The connection is built on a worker thread from the app key, the client id stored
 * in preferences, and a MessageReceiverImpl bound to this service. XmppManager reads the resulting
 * ClientServer back through getClientServer to report whether the connection is alive and to store
 * its client id. onDestroy unregisters the receiver before stopping the connection.
 */
package org.melvirex.client;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.app.AppConsts;
import com.ixlerex.push.client.ClientServer;
import com.ixlerex.push.factory.PushServerFactory;

import org.melvirex.broadcast.MessageReceiverImpl;
import org.melvirex.broadcast.PushConsts;
import org.melvirex.broadcast.PushService;

/**
 * The app's push connection: applies for a push server, keeps the session, and hands what it
 * receives to PushService.
 */
public class NotificationService extends Service {
	private final String TAG = getClass().getSimpleName();

	private XmppManager xmppManager;
	private AlarmReceiver alarmReceiver;
	/**
	 * Volatile because the worker thread in connect writes it while the main thread and
	 * XmppManager read it.
	 */
	private volatile ClientServer clientServer;

	@Override
	public void onCreate() {
		super.onCreate();
		xmppManager = new XmppManager(this);
		alarmReceiver = new AlarmReceiver(this);
		registerReceiver(alarmReceiver, new IntentFilter(ServiceManager.ACTION_TIMER));
		connect();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(alarmReceiver);
		disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public XmppManager getXmppManager() {
		return xmppManager;
	}

	ClientServer getClientServer() {
		return clientServer;
	}

	public void connect() {
		// Building and starting the server does network work, so it runs off the main thread;
		// connect returns before the connection exists.
		new Thread(new Runnable() {
			public void run() {
				try {
					PushServerFactory factory = PushServerFactory.build(AppConsts.CLIENT_APPKEY,
							xmppManager.getClientid(), new MessageReceiverImpl(NotificationService.this));
					clientServer = factory.createServer();
					if (clientServer != null) {
						clientServer.start();
					}
				} catch (Exception e) {
					// A failure is only logged: clientServer keeps its previous value, which is
					// null on a first connect, so isConnected reports false and nothing retries
					// here.
					Log.e(TAG, "connect failed: " + e);
				}
			}
		}).start();
	}

	public void disconnect() {
		if (clientServer != null) {
			clientServer.stop();
		}
	}

	/**
	 * Hands the stored client id to PushService as an extra so it can work with the same id the
	 * connection applied with.
	 */
	public void startListenerService() {
		Intent intent = new Intent(this, PushService.class);
		intent.putExtra(PushConsts.CLIENTID_DATA, xmppManager.getClientid());
		startService(intent);
	}
}
