/*
 * Sets the push history file path and then starts NotificationService and a repeating wake-up
 * alarm. The alarm broadcasts ACTION_TIMER, which the service's AlarmReceiver listens for.
 */
package org.melvirex.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.quavoDex.StreamData;

/**
 * Starts the push connection service and the timer whose broadcast reaches AlarmReceiver.
 */
public class ServiceManager {
	public static final String ACTION_TIMER = "org.melvirex.client.ACTION_TIMER";
	/**
	 * 60 000 ms: the first alarm fires one minute after startTimer, then every minute.
	 */
	private static final long TIMER_INTERVAL = 60 * 1000L;

	private Context context;

	public ServiceManager(Context context) {
		this.context = context;
		// PushService reads the history back from the file PushHistoryXMLparse.serialize writes.
		StreamData.pushHistory = context.getFileStreamPath("MessageInfos.xml").getPath();
	}

	public void startService() {
		context.startService(new Intent(context, NotificationService.class));
	}

	public void startTimer() {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and flags 0 give the same PendingIntent on each call, so calling
		// startTimer again replaces the earlier alarm rather than adding a second one.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_TIMER), 0);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TIMER_INTERVAL,
				TIMER_INTERVAL, pi);
	}
}
