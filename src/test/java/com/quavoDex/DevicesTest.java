/*
 * Exercises adding, validating, editing, searching for and scanning devices through the real
 * activities. Each test starts from no saved files, and AcMain's setup loads the device list into
 * StreamData.myHistoryRecList. Clearing that list and building AcMain again proves that a change
 * reached storage and not just memory. Forms are opened from the intents that the previous
 * activity started, so they receive the same extras a user's navigation would give them.
 */
package com.quavoDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zijunlin.Zxing.Demo.AcCode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class DevicesTest {

	@Before
	public void setUp() throws Exception {
		// freshStart has to come first so that AcMain loads an empty list rather than devices
		// saved by an earlier test.
		Host.freshStart();
		Robolectric.buildActivity(AcMain.class).setup();
	}

	static Settings openAddForm() {
		DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
		list.findViewById(R.id.listButton).performClick();
		// The Settings form is built from the intent that the list button started, so it opens in
		// add mode exactly as the list asked.
		return Robolectric.buildActivity(Settings.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	static void fill(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** Adds a device through the form, as a user does. */
	static void addDevice(String name, String address, String port, String user, String password) {
		Settings form = openAddForm();
		fill(form, R.id.descriptions, name);
		fill(form, R.id.address, address);
		fill(form, R.id.port, port);
		fill(form, R.id.userid, user);
		fill(form, R.id.password, password);
		// The test later expects this choice to be saved as MaxChannel "8".
		form.findViewById(R.id.rbtEight).performClick();
		form.findViewById(R.id.back).performClick();
		// back saves and finishes only when every field passes, so a refusal dialog would fail
		// this assertion.
		assertTrue(form.isFinishing());
	}

	@Test
	public void addedDeviceIsListedAgainAfterTheAppStartsAnew() {
		addDevice("Shop", "dvr-host.example", "8000", "admin", "1234");
		// Emptying the in-memory list and starting AcMain again means the device can come back
		// only from the saved file.
		StreamData.myHistoryRecList.clear();
		Robolectric.buildActivity(AcMain.class).setup();
		ListView list = (ListView) Robolectric.buildActivity(DeviceList.class).setup().get().findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Shop", list.getAdapter().getItem(0));
		assertEquals("8", StreamData.myHistoryRecList.get(0).MaxChannel);
		assertEquals("1234", StreamData.myHistoryRecList.get(0).Password);
	}

	/**
	 * Leaves user and password empty. The form refuses on name, address or port before those
	 * fields matter, and the latest dialog's message is returned.
	 */
	private static String refusal(String name, String address, String port) {
		Settings form = openAddForm();
		fill(form, R.id.descriptions, name);
		fill(form, R.id.address, address);
		fill(form, R.id.port, port);
		form.findViewById(R.id.back).performClick();
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void theFormRefusesEachBadInputWithItsMessage() {
		addDevice("Shop", "dvr-host.example", "8000", "admin", "1234");
		// A name of a single space counts as empty.
		assertEquals("Enter the device name.", refusal(" ", "dvr-host.example", "8000"));
		assertEquals("Enter the device address.", refusal("Home", "", "8000"));
		assertEquals("Enter the port as a number.", refusal("Home", "dvr-host.example", ""));
		assertEquals("Enter the port as a number.", refusal("Home", "dvr-host.example", "80a"));
		assertEquals("A device with this name already exists.", refusal("Shop", "cam-host.example", "8000"));
		// Only the first Shop remains, so none of the refused forms added an entry.
		assertEquals(1, StreamData.myHistoryRecList.size());
	}

	@Test
	public void editingADeviceFromTheListTwiceSavesItsNewValues() {
		addDevice("Shop", "dvr-host.example", "8000", "admin", "1234");
		addDevice("Home", "cam-host.example", "8000", "admin", "1234");
		DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.list);
		// Row 1 opens the edit form for Shop, as the address assertion below shows.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertTrue(edit.getBooleanExtra("isEdit", false));
		Settings form = Robolectric.buildActivity(Settings.class, edit).setup().get();
		assertEquals("dvr-host.example", ((EditText) form.findViewById(R.id.address)).getText().toString());
		// Each round presses edit before changing the name. The second save must update the same
		// entry again rather than add one, since after reload only Store and Home remain.
		form.findViewById(R.id.edit).performClick();
		fill(form, R.id.descriptions, "Warehouse");
		form.findViewById(R.id.back).performClick();
		form.findViewById(R.id.edit).performClick();
		fill(form, R.id.descriptions, "Store");
		form.findViewById(R.id.back).performClick();
		StreamData.myHistoryRecList.clear();
		Robolectric.buildActivity(AcMain.class).setup();
		// The renamed entry keeps its place at index 0, ahead of Home.
		assertEquals("Store", StreamData.myHistoryRecList.get(0).ShowName);
		assertEquals("Home", StreamData.myHistoryRecList.get(1).ShowName);
	}

	@Test
	public void aFoundDeviceFillsTheForm() throws Exception {
		Settings form = openAddForm();
		fill(form, R.id.descriptions, "Found");
		form.findViewById(R.id.btnsearchlist).performClick();
		long end = System.currentTimeMillis() + 5000;
		Intent results;
		// The search finishes on another thread, so the main looper is idled every 50 ms for up to
		// 5 s until the results activity has been started.
		while ((results = shadowOf(form).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		AcSearch_new found = Robolectric.buildActivity(AcSearch_new.class, results).setup().get();
		ListView lv = (ListView) found.findViewById(R.id.list);
		// The search is expected to list three devices. Picking row 1 returns a form filled with
		// cam-host.example and port 8000.
		assertEquals(3, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		Settings filled = Robolectric.buildActivity(Settings.class, shadowOf(found).getNextStartedActivity()).setup().get();
		assertEquals("cam-host.example", ((EditText) filled.findViewById(R.id.address)).getText().toString());
		assertEquals("8000", ((EditText) filled.findViewById(R.id.port)).getText().toString());
		filled.findViewById(R.id.back).performClick();
		assertEquals("cam-host.example", StreamData.myHistoryRecList.get(0).Address);
		assertTrue(found.isFinishing());
	}

	@Test
	public void aScannedCodeFillsTheAddress() throws Exception {
		// Renders the text as a 120×120 QR code, black where a module is set and white elsewhere,
		// and writes it to a temporary PNG. Its path is passed on in the qr.frame system property.
		BitMatrix m = new QRCodeWriter().encode("C3D4E5F6A7B8", BarcodeFormat.QR_CODE, 120, 120);
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 120; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		File frame = File.createTempFile("frame", ".png");
		ImageIO.write(img, "png", frame);
		System.setProperty("qr.frame", frame.getPath());

		Settings form = openAddForm();
		((Spinner) form.findViewById(R.id.deviceAddress)).setSelection(1);
		ShadowLooper.idleMainLooper();
		form.findViewById(R.id.btnCode).performClick();
		Intent scan = shadowOf(form).getNextStartedActivity();
		AcCode scanner = Robolectric.buildActivity(AcCode.class, scan).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// The scanner's result is handed back to the form, which must put the decoded text into
		// the address field.
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		assertEquals("C3D4E5F6A7B8", ((EditText) form.findViewById(R.id.address)).getText().toString());
	}
}
