/*
 * Robolectric tests of the start screen, each beginning from Host.freshStart in setUp. The first
 * reads what the application object set at start and checks AcMain's title, its eight-row menu and
 * the activity each row launches. The second builds About after AcMain and checks its title and
 * loaded page. The third presses back on AcMain and confirms that the dialog's OK writes both
 * StreamData device list files.
 */
package com.quavoDex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.MainApp;
import com.quavoDex.set.AcListSettings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		Host.freshStart();
	}

	@Test
	public void startShowsTitleAndEightRowsAndEachRowOpensItsScreen() {
		// The application fields are checked before AcMain is built, so they come from the
		// application's own start. The push name is the app id followed by the device uuid.
		// getNextStartedService returns the earliest queued service intent, so the notification
		// service must be the first service the application started.
		MainApp app = (MainApp) RuntimeEnvironment.getApplication();
		assertEquals("YOUR_APP_ID", app.mCoreData.mAppID);
		assertEquals("1.0", app.mCoreData.mAppVersion);
		assertEquals("YOUR_APP_ID" + app.mCoreData.mDevice_uuid, app.mPushName);
		assertEquals("org.melvirex.client.NotificationService",
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
		assertEquals("quavoDex (v1.0)", ((TextView) main.findViewById(R.id.maintitle)).getText().toString());
		ListView lv = (ListView) main.findViewById(R.id.lv);
		assertEquals(8, lv.getAdapter().getCount());
		assertEquals("Live view", lv.getAdapter().getItem(0));
		assertEquals("About", lv.getAdapter().getItem(7));

		// The array is in row order, so row i must launch screens[i]. Rows 4 and 5 both expect
		// AcMediaList, so this check cannot tell those two rows apart. getNextStartedActivity
		// removes each intent it returns, so every assertion sees only the activity started by the
		// click just made.
		Class<?>[] screens = { Live4Preview.class, DeviceList.class, AcListSettings.class, VideoSearch.class,
				AcMediaList.class, AcMediaList.class, AcOption.class, About.class };
		for (int i = 0; i < screens.length; i++) {
			lv.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutShowsVersionAndPageForLocale() {
		Robolectric.buildActivity(AcMain.class).setup();
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("About quavoDex v1.0", ((TextView) about.findViewById(R.id.AboutTitleView)).getText().toString());
		assertEquals("file:///android_asset/about_en.html",
				shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void backAsksToExitAndOkSavesBothDeviceLists() {
		AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
		// onKeyDown is called directly rather than through key dispatch, so only the activity's
		// own handling of the back key is exercised.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit the app?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the OK click posted there, so both files can be
		// checked afterwards.
		ShadowLooper.idleMainLooper();
		assertTrue(new File(StreamData.RecordXmlname).exists());
		assertTrue(new File(StreamData.PlaybacksXmlname).exists());
	}
}
