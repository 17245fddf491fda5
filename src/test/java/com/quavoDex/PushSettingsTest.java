/*
 * Tests the per-device push switch. setUp adds two devices, opens main row 2 and then the first
 * entry of AcListSettings to reach AcPushSettings, and keeps that screen's push list. switchPush
 * checks or unchecks a row's box and waits until the latest toast has the expected text.
 */
package com.quavoDex;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quavoDex.Device.Record;
import com.quavoDex.set.AcListSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class PushSettingsTest {
	private ListView pushList;

	@Before
	public void setUp() throws Exception {
		Host.freshStart();
		AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
		// The tests read "Shop" at index 1 and "Cam" at index 0, in both
		// StreamData.myHistoryRecList and the push list. The lists therefore hold the devices in
		// the reverse of the order they are added here.
		DevicesTest.addDevice("Shop", "dvr-host.example", "8000", "admin", "1234");
		DevicesTest.addDevice("Cam", "cam-host.example", "8000", "admin", "wrong");
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, 2, 2);
		AcListSettings list = Robolectric.buildActivity(AcListSettings.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		AcPushSettings screen = Robolectric.buildActivity(AcPushSettings.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		pushList = (ListView) screen.findViewById(R.id.pushlist);
	}

	private void switchPush(int position, boolean on, final String toast) throws Exception {
		View row = pushList.getAdapter().getView(position, null, pushList);
		((CheckBox) row.findViewById(R.id.ispushcheck)).setChecked(on);
		new Host().waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void switchingPushKeepsTheBoxIdAndClearsIt() throws Exception {
		Record shop = StreamData.myHistoryRecList.get(1);
		switchPush(1, true, "Push is on.");
		assertEquals("A1B2C3D4E5F6", shop.getBoxid());
		assertEquals(true, shop.isselectpush);
		switchPush(1, false, "Push is off.");
		assertEquals("", shop.getBoxid());
	}

	@Test
	public void aWrongPasswordShowsTheFailureAndKeepsNoBoxId() throws Exception {
		// "Cam" was added with the password "wrong", so turning push on must fail with this toast
		// and leave its box id empty.
		switchPush(0, true, "Push could not be turned on.");
		assertEquals("", StreamData.myHistoryRecList.get(0).getBoxid());
	}
}
