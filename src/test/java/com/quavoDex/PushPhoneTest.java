/*
 * Robolectric tests of the push path, each beginning with PushPlatform.start and Host.freshStart,
 * with the static PushService.messageList emptied so no earlier entries remain.
 * startConnectedAndSetUp drives the app from AcMain through login and one timer round until a push
 * asid is set. The tests then send an alarm, refuse a wrong password, save and reload an edited
 * history, and reconnect after a lost connection. The one Host field runs the services and waits
 * on conditions, and tearDown stops those services.
 */
package com.quavoDex;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppConsts;
import com.app.MainApp;
import com.ixlerex.push.PushProtocolTest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvirex.broadcast.MessageReceiverImpl;
import org.melvirex.broadcast.PushService;
import org.melvirex.client.NotificationService;
import org.melvirex.core.CoreLayer;
import org.melvirex.core.entity.MessageInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import pushplatform.PushPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class PushPhoneTest {
	private final Host host = new Host();
	private MainApp app;

	@Before
	public void setUp() throws Exception {
		PushPlatform.start();
		Host.freshStart();
		app = (MainApp) RuntimeEnvironment.getApplication();
		PushService.messageList.clear();
	}

	@After
	public void tearDown() {
		host.stopServices();
	}

	/**
	 * Reads a string from the app's private preferences file AppConsts.DF_APP_DATA. A missing key
	 * gives the empty string, which the wrong-password test uses to show that nothing was stored.
	 */
	private String kept(String key) {
		return app.getSharedPreferences(AppConsts.DF_APP_DATA, Context.MODE_PRIVATE).getString(key, "");
	}

	/** From the app's start: the push connection, the login, then the timer's round that sets up. */
	private void startConnectedAndSetUp() throws Exception {
		Robolectric.buildActivity(AcMain.class).setup();
		// Services run only after the activity is set up, and each waitFor blocks until its
		// condition holds. The asid wait therefore starts only after login succeeded and the timer
		// has fired once.
		host.runServices();
		host.waitFor(() -> app.isLogin());
		Host.fireTimer();
		host.waitFor(() -> app.hasPushAsid());
	}

	@Test
	public void aPushedAlarmBecomesANotificationAndAHistoryRow() throws Exception {
		startConnectedAndSetUp();
		// The asid in memory must equal the stored one. For the password, only a 32-character
		// value is stored, the length of a hex MD5 digest, and only that length is checked. The
		// log scan then requires that no log message contains the plain push password.
		assertEquals(app.mPushAsid, kept(AppConsts.DF_KEY_APP_ASID));
		assertEquals(32, kept(AppConsts.DF_KEY_APP_PWDMD5).length());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(app.mPushPwd));
		}

		// These are seconds since the epoch, taken before sending, so they give a lower bound for
		// the time the message is stored with.
		long before = System.currentTimeMillis() / 1000;
		// The history row checked below shows "Shop" as the device name, " Motion" with its
		// leading space as the type, and channel 2 as "Channel2". The device field itself is not
		// shown in the row.
		PushProtocolTest.send("device=A1B2C3D4E5F6&channel=2&type=2&text=Shop+Motion");
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		host.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("New alarm", shadowOf(n).getContentTitle().toString());
		assertTrue(shadowOf(n).getContentText().toString().startsWith("Shop Motion"));
		// Every broadcast with this action must be limited to the app's own package. Broadcasts
		// with other actions are not checked, and the loop also passes if no such broadcast was
		// sent.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("android.intent.action.MY_BROADCAST".equals(sent.getAction())) {
				assertEquals(app.getPackageName(), sent.getPackage());
			}
		}

		HistoryPush history = Robolectric.buildActivity(HistoryPush.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.Historylist);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Shop", text(row, R.id.tvDevicename));
		assertEquals("Channel2", text(row, R.id.tvChannelNum));
		assertEquals(" Motion", text(row, R.id.tvType));
		long time = PushService.messageList.get(0).getTime();
		assertTrue(time >= before);
		// The stored time is in seconds, so it is multiplied by 1000 for Date. It is formatted in
		// the JVM's default time zone, the same text the row must show.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000)), text(row, R.id.tvTime));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aWrongPasswordIsRefusedAndNothingIsKept() throws Exception {
		// A unique push name is first logged in with a password the app does not hold, so the
		// app's own login under that name meets a different password. Clearing the log afterwards
		// leaves only the lines the app writes.
		app.mPushName = "taken-" + System.nanoTime();
		HashMap<String, String> owner = new HashMap<String, String>();
		owner.put("username", app.mPushName);
		owner.put("password", "someone-else");
		CoreLayer.getInstance().doLogin(null, app.mCoreData, owner);
		ShadowLog.clear();

		Robolectric.buildActivity(AcMain.class).setup();
		host.runServices();
		// Waits for at least two CommandLogin log lines, then idles the main looper so any result
		// posted there is handled before the login state and the stored digest are checked.
		host.waitFor(() -> ShadowLog.getLogsForTag("CommandLogin").size() >= 2);
		ShadowLooper.idleMainLooper();
		assertFalse(app.isLogin());
		assertEquals("", kept(AppConsts.DF_KEY_APP_PWDMD5));
	}

	/**
	 * Builds a history entry with a fixed time in seconds and type 2. The channel is set as a
	 * string, and the reload test reads it back as an int.
	 */
	private static MessageInfo message(String text, int channel) {
		MessageInfo m = new MessageInfo();
		m.setMessage(text);
		m.setChannel(String.valueOf(channel));
		m.setTime("1765800000");
		m.setType(2);
		return m;
	}

	@Test
	public void theHistorySavedOnBackIsReadAgainWhenTheServiceStartsAnew() throws Exception {
		new org.melvirex.client.ServiceManager(app);
		PushService.messageList.add(message("Shop Motion", 1));
		PushService.messageList.add(message("Gate Video-loss", 3));
		PushService.messageList.add(message("Yard Motion", 4));
		HistoryPush history = Robolectric.buildActivity(HistoryPush.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.Historylist);
		// Edit mode must show the clean button and each row's delete button. Deleting row 1
		// removes "Gate Video-loss", leaving "Shop Motion" and "Yard Motion" in that order.
		history.findViewById(R.id.btnedit).performClick();
		assertEquals(View.VISIBLE, history.findViewById(R.id.btnClean).getVisibility());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, second.findViewById(R.id.Btndelete).getVisibility());
		second.findViewById(R.id.Btndelete).performClick();
		// Leaving through historyBack must save the edited list, because the next PushService
		// creation reads it back into messageList. The second entry there must keep its message,
		// channel 4, time 1765800000 and type 2.
		history.findViewById(R.id.historyBack).performClick();

		Robolectric.buildService(PushService.class).create();
		assertEquals(2, PushService.messageList.size());
		assertEquals("Yard Motion", PushService.messageList.get(1).getMessage());
		assertEquals(4, PushService.messageList.get(1).getChannel());
		assertEquals(1765800000L, PushService.messageList.get(1).getTime());
		assertEquals(2, PushService.messageList.get(1).getType());

		history = Robolectric.buildActivity(HistoryPush.class).setup().get();
		history.findViewById(R.id.btnedit).performClick();
		// Cleaning in edit mode empties the adapter. The next service creation then reads back an
		// empty list, which shows the clean was saved as well.
		history.findViewById(R.id.btnClean).performClick();
		ListAdapter adapter = ((ListView) history.findViewById(R.id.Historylist)).getAdapter();
		assertEquals(0, adapter.getCount());
		Robolectric.buildService(PushService.class).create();
		assertEquals(0, PushService.messageList.size());
	}

	@Test
	public void aLostConnectionMakesTheTimerConnectAgain() throws Exception {
		Robolectric.buildActivity(AcMain.class).setup();
		host.runServices();
		final NotificationService service = host.service(NotificationService.class);
		host.waitFor(() -> service.getXmppManager().isConnected());

		// keepAliveReturn(20) and exceptionCaught must each leave the XMPP manager disconnected,
		// and the first also resets the client id to "0". After each one, a single Host.fireTimer
		// is enough for waitFor to see the connection restored.
		new MessageReceiverImpl(service).keepAliveReturn(20);
		assertFalse(service.getXmppManager().isConnected());
		assertEquals("0", service.getXmppManager().getClientid());
		Host.fireTimer();
		host.waitFor(() -> service.getXmppManager().isConnected());

		new MessageReceiverImpl(service).exceptionCaught(new IOException("connection reset"));
		assertFalse(service.getXmppManager().isConnected());
		Host.fireTimer();
		host.waitFor(() -> service.getXmppManager().isConnected());
	}
}
