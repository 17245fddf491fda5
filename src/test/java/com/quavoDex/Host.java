/*
 * Supplies what the app needs from its host under Robolectric: a mounted SD card and playable
 * media, a wipe of the app's data directory, and a reset of PushServerFactory's static factory. It
 * also runs the services the app asked to start. Each service class gets one ServiceController,
 * kept across calls, so a repeated startService reaches the same instance through startCommand, as
 * on a device. waitFor combines the service runs with looper idling until a test's condition
 * holds.
 */
package com.quavoDex;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixlerex.push.factory.PushServerFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out: it runs the services the app starts, idles the main
 * looper, and starts each run from no saved files.
 */
public class Host {
	private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

	/** The device: an SD card, and media the alarm sound can play. */
	public static void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every media source reports a 500 ms duration with no preparation delay, so the alarm
		// sound can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** No saved device lists and a fresh push client. */
	public static void freshStart() throws Exception {
		device();
		delete(new File("/data/data/com.quavoDex"));
		Field factory = PushServerFactory.class.getDeclaredField("factory");
		factory.setAccessible(true);
		// Clearing the static factory makes the next PushServerFactory.build create a new one
		// instead of reusing the client from an earlier test.
		factory.set(null, null);
	}

	static void delete(File f) {
		// listFiles returns null for a plain file or a missing path, so those are deleted
		// directly. Directories are emptied depth first, because a non-empty directory cannot be
		// deleted.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Creates and starts each service the app asked for, until none is waiting. */
	@SuppressWarnings("unchecked")
	public void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The loop drains the queue of started services. A service that starts another during its
		// own startCommand is picked up on a later pass of the same loop.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> c = services.get(cls);
			if (c == null) {
				c = Robolectric.buildService(cls, intent).create();
				services.put(cls, c);
			}
			// Passes flags 0 and start id 1 to each start, whether the controller is new or
			// reused.
			c.withIntent(intent).startCommand(0, 1);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The running instance of a service the app started. */
	public <T extends Service> T service(Class<T> cls) {
		return cls.cast(services.get(cls).get());
	}

	/** The app's repeating timer goes off. */
	public static void fireTimer() throws Exception {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// Sends the PendingIntent of the next scheduled alarm, which is the ACTION_TIMER broadcast
		// ServiceManager.startTimer scheduled, and then lets the receiver run on the main looper.
		shadowOf(am).peekNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
	}

	public void stopServices() {
		for (ServiceController<? extends Service> c : services.values()) {
			c.destroy();
		}
		// Clearing the map means the next runServices creates new instances rather than reusing
		// destroyed ones.
		services.clear();
	}

	/** Runs the services and idles the main looper until the condition holds, for at most 10 s. */
	public void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before any work, so waitFor returns at once when it already
		// holds. Otherwise it fails with "timed out" after about 10 s, sleeping 50 ms between
		// rounds so background threads can progress.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			runServices();
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}
}
