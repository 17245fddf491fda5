/*
 * Starts the app as a launcher would and prints what its first screen shows. The order is fixed:
 * the push platform, Host.device, and the activity resolved for a MAIN/LAUNCHER intent in the
 * app's package are set up before the services run. The main looper is idled before printing, so
 * posted work is reflected in the output.
 */
package com.quavoDex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import pushplatform.PushPlatform;

/**
 * The start: MainApp, the services it starts, then the launcher activity from the manifest; prints
 * what the main screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(AppRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PushPlatform.start();
		Host.device();
		Host host = new Host();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity that matches is taken. If the package declares none, get(0) throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class))
				.setup().get();
		host.runServices();
		ShadowLooper.idleMainLooper();
		System.out.println("== " + launcher.activityInfo.name);
		print(activity.getWindow().getDecorView(), "");
	}

	/**
	 * Walks the view tree depth first and skips a hidden view together with everything under it. A
	 * ListView prints its adapter items, not its child views. A TextView prints its text only when
	 * that text is not empty, and other groups recurse with the same indent, so the output stays
	 * flat.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + i + ": " + list.getAdapter().getItem(i));
			}
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
