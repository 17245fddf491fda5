/*
 * Tests searching recorded files and saving pictures from them, starting from one added device,
 * "Shop". search sets the day, clicks search and returns the result list, and openFirstFile goes
 * from main row 3 through VideoSearch to the PicturePreview of the first result. One test stops
 * the player early and expects the not-saved toast and the screen's ticker thread to end on back.
 * The other expects nothing on one day and two files on another, then a saved picture listed under
 * main row 4. field reads private fields by reflection.
 */
package com.quavoDex;

import android.os.Environment;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import com.Player.Core.PlayerCore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class RecordedFilesTest {
	private AcMain main;

	@Before
	public void setUp() throws Exception {
		Host.freshStart();
		main = Robolectric.buildActivity(AcMain.class).setup().get();
		DevicesTest.addDevice("Shop", "dvr-host.example", "8000", "admin", "1234");
	}

	/**
	 * Only the day varies. The year and month are fixed, and the month argument is zero-based, as
	 * DatePicker takes it.
	 */
	private static ListView search(VideoSearch screen, int day) {
		((DatePicker) screen.findViewById(R.id.searchDay)).updateDate(2026, 11, day);
		screen.findViewById(R.id.btnSearch).performClick();
		return (ListView) screen.findViewById(R.id.searchResults);
	}

	/** Searches the 14th from the main screen and opens the first file found. */
	private PicturePreview openFirstFile() {
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, 3, 3);
		VideoSearch screen = Robolectric.buildActivity(VideoSearch.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// Idling the main looper runs any work VideoSearch posted during setup before the search
		// is clicked.
		ShadowLooper.idleMainLooper();
		search(screen, 14).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(PicturePreview.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aSaveBeforeTheFileIsOverSaysNotSavedAndLeavingEndsTheScreensThreads() throws Exception {
		// The player is stopped directly before the file is over, which puts its state at 2, and
		// the play button's save must then report that nothing was saved.
		PicturePreview preview = openFirstFile();
		((PlayerCore) field(preview, "mPlayerCore")).Stop();
		preview.findViewById(R.id.play).performClick();
		assertEquals("The picture was not saved.", ShadowToast.getTextOfLatestToast());

		// The thread reference is taken before back is clicked, so it still exists after the
		// screen closes and waitFor can watch it stop.
		final Thread ticker = (Thread) field(preview, "showiLen");
		preview.findViewById(R.id.back).performClick();
		new Host().waitFor(() -> !ticker.isAlive());
	}

	@Test
	public void aSearchFindsTheDaysFilesAndASavedPictureIsListed() throws Exception {
		((ListView) main.findViewById(R.id.lv)).performItemClick(null, 3, 3);
		VideoSearch screen = Robolectric.buildActivity(VideoSearch.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(0, search(screen, 15).getAdapter().getCount());
		assertEquals("Nothing found.", ShadowToast.getTextOfLatestToast());
		ListView found = search(screen, 14);
		assertEquals(2, found.getAdapter().getCount());
		assertTrue(((String) found.getAdapter().getItem(0)).startsWith("08:30:00 - 08:32:00"));

		found.performItemClick(null, 0, 0);
		final PicturePreview preview = Robolectric
				.buildActivity(PicturePreview.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("dvr-host.example", StreamData.VODPlayInfo.getAddress());
		final PlayerCore core = (PlayerCore) field(preview, "mPlayerCore");
		new Host().waitFor(() -> core.GetPlayerState() == 2
				&& ((ImageView) preview.findViewById(R.id.imageview)).getDrawable() != null);

		File snapshots = new File(Environment.getExternalStorageDirectory(), "snapshot");
		preview.findViewById(R.id.play).performClick();
		// The picture must exist by exactly this name under the external storage "snapshot"
		// folder, and the same name must appear as the first row of the pictures list opened from
		// main row 4.
		assertTrue(new File(snapshots, "ch01_0830264").exists());

		((ListView) main.findViewById(R.id.lv)).performItemClick(null, 4, 4);
		AcMediaList pictures = Robolectric.buildActivity(AcMediaList.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) pictures.findViewById(R.id.list);
		assertEquals("ch01_0830264", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertTrue(((ImageView) pictures.findViewById(R.id.listPicture)).getDrawable() != null);
	}

	/**
	 * Looks only at fields declared on the object's own class, not inherited ones, and makes the
	 * field accessible before reading. A wrong name throws NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
