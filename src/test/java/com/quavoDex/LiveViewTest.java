/*
 * Drives live view the way a user does: a device is added through the form, picked from AcMain's
 * row and then from DeviceList, and a channel is chosen in the dialog. Live4Preview is then built
 * from the intent the list started. Playback and other background results are awaited through a
 * Host that runs started services and idles the main looper. Further tests check snapshot and
 * recording files, PTZ log lines, the alarm dialog, options returned from AcOption, windows
 * restored after back, and AcMain's settings printout.
 */
package com.quavoDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Player.Core.PlayerCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class LiveViewTest {
	private AcMain main;

	@Before
	public void setUp() throws Exception {
		Host.freshStart();
		// The last alarm frame is static, so it is cleared so that no alarm from an earlier test
		// carries over.
		PlayerCore.LastAlarmFrame.Address = null;
		main = Robolectric.buildActivity(AcMain.class).setup().get();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each call uses a new Host whose service map starts empty.
		new Host().waitFor(condition);
	}

	/** From the main screen's device row: a device and a channel, as a user chooses them. */
	private Live4Preview play(String name, String address, String password, int channel) throws Exception {
		DevicesTest.addDevice(name, address, "8000", "admin", password);
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, 1, 1);
		DeviceList list = Robolectric.buildActivity(DeviceList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.list);
		lv.performItemClick(null, 0, 0);
		// The dialog item index becomes the window's CurrentC: item 2 gives "2".
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(channel);
		ShadowLooper.idleMainLooper();
		return Robolectric.buildActivity(Live4Preview.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	private static String status(Live4Preview live) {
		return live.mStatusBar.getText().toString();
	}

	private static void touch(View v, int action) {
		// Builds a single-pointer event at (1, 1) with no meta state, so the view's touch handling
		// runs as it would for a finger.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	@Test
	public void theChosenDeviceAndChannelPlayInTheSelectedWindow() throws Exception {
		final Live4Preview live = play("Shop", "dvr-host.example", "1234", 2);
		waitFor(() -> status(live).equals("Playing"));
		assertEquals(1, live.mPlayerCore[0].GetPlayerState());
		assertEquals("Shop", ((TextView) live.findViewById(R.id.tvwAddressShow)).getText().toString());
		assertEquals("2", live.CurrentRecord[0].CurrentC);
		assertNotNull(((ImageView) live.findViewById(R.id.imageview)).getDrawable());
	}

	@Test
	public void aDeviceChosenFromAnEmptyWindowPlaysWhenTheListReturns() throws Exception {
		DevicesTest.addDevice("Shop", "dvr-host.example", "8000", "admin", "1234");
		final Live4Preview live = Robolectric.buildActivity(Live4Preview.class).setup().get();
		live.findViewById(R.id.play).performClick();
		Intent open = shadowOf(live).getNextStartedActivity();
		DeviceList list = Robolectric.buildActivity(DeviceList.class, open).setup().get();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		assertTrue(list.isFinishing());
		// The list's result comes back with no data intent, so the window has to learn the chosen
		// device and channel some other way than from extras.
		shadowOf(live).receiveResult(open, shadowOf(list).getResultCode(), null);
		waitFor(() -> status(live).equals("Playing"));
		assertEquals("1", live.CurrentRecord[0].CurrentC);
	}

	@Test
	public void aWrongPasswordShowsItsDialog() throws Exception {
		play("Shop", "dvr-host.example", "9999", 0);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& "Wrong password.".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
	}

	@Test
	public void channelSnapshotRecordingAndPtzReachTheCore() throws Exception {
		final Live4Preview live = play("Shop", "dvr-host.example", "1234", 0);
		waitFor(() -> status(live).equals("Playing"));
		// The ch2 button sets CurrentC to "1", while the files it leads to are named CH2.
		touch(live.findViewById(R.id.ch2), MotionEvent.ACTION_DOWN);
		assertEquals("1", live.CurrentRecord[0].CurrentC);
		waitFor(() -> live.mPlayerCore[0].GetPlayerState() == 1);

		live.findViewById(R.id.snap).performClick();
		String[] pictures = new File(Environment.getExternalStorageDirectory(), "snapshot").list();
		assertEquals(1, pictures.length);
		// One snapshot is expected, named after the address and channel, as in
		// dvr-host.example_CH2_....
		assertTrue(pictures[0].startsWith("dvr-host.example_CH2_"));

		// The first press must start recording and the second must stop it, leaving one file with
		// the same prefix in Config.ReadyVideo.
		live.findViewById(R.id.live_record).performClick();
		assertTrue(live.mPlayerCore[0].GetIsSnapVideo());
		live.findViewById(R.id.live_record).performClick();
		assertEquals(1, new File(Config.ReadyVideo).list((d, n) -> n.startsWith("dvr-host.example_CH2_")).length);

		touch(live.findViewById(R.id.imgbtnUp), MotionEvent.ACTION_DOWN);
		// The press and the release must each log a PTZ line for the device and CH2 under the
		// PlayerCore tag.
		touch(live.findViewById(R.id.imgbtnUp), MotionEvent.ACTION_UP);
		String log = ShadowLog.getLogsForTag("PlayerCore").toString();
		assertTrue(log, log.contains("PTZ 9 5 dvr-host.example CH2"));
		assertTrue(log, log.contains("PTZ 0 5 dvr-host.example CH2"));
	}

	@Test
	public void anAlarmShowsItsDialogWithItsType() throws Exception {
		final Live4Preview live = play("Shop", "dvr-host.example", "1234", 0);
		waitFor(() -> status(live).equals("Playing"));
		live.findViewById(R.id.alarm).performClick();
		String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Device: Shop\n") && message.contains("Channel:CH02") && message.contains("Type:Motion detected"));
	}

	@Test
	public void anOptionSavedInAcOptionChangesLiveView() throws Exception {
		Live4Preview live = Robolectric.buildActivity(Live4Preview.class).setup().get();
		live.findViewById(R.id.ptzbtn).performClick();
		Intent open = shadowOf(live).getNextStartedActivity();
		AcOption options = Robolectric.buildActivity(AcOption.class, open).setup().get();
		((CheckBox) options.findViewById(R.id.optScale)).setChecked(false);
		options.findViewById(R.id.optSave).performClick();
		shadowOf(live).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) live.findViewById(R.id.imageview)).getScaleType());
	}

	@Test
	public void theFourWindowsComeBackAfterBackAndPlayAtOnce() throws Exception {
		final Live4Preview live = play("Shop", "dvr-host.example", "1234", 3);
		waitFor(() -> status(live).equals("Playing"));
		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The playback list is emptied before AcMain is built again, so the restored window can
		// come only from saved state.
		StreamData.myPlaybacksRecList.clear();
		main = Robolectric.buildActivity(AcMain.class).setup().get();
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, 0, 0);
		final Live4Preview again = Robolectric.buildActivity(Live4Preview.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		assertEquals("Shop", again.CurrentRecord[0].ShowName);
		assertEquals("3", again.CurrentRecord[0].CurrentC);
		// The restored window must start playing the same device and channel without the user
		// choosing again.
		waitFor(() -> again.mPlayerCore[0].GetPlayerState() == 1);
	}

	@Test
	public void acMainSettingsPrintsTheWrittenSettingBack() {
		StreamData.ADDRESS = "cam-host.example";
		StreamData.PORT = "8000";
		StreamData.USERID = "admin";
		StreamData.PASSWORD = "abcd";
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured around Settings and restored in finally, so a failure cannot
		// leave it redirected for later tests.
		System.setOut(new PrintStream(printed));
		try {
			main.Settings();
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// The printout must contain all three expected lines, built from the StreamData values set
		// above.
		assertTrue(text, text.contains("通道号:0(CH01(修改))") && text.contains("直播质量:6") && text.contains("通道号:3(CH04)"));
	}
}
