/*
 * Paths of app folders, built from the external storage root when the class loads.
 */
package com.quavoDex;

import android.os.Environment;

public class Config {
	/** The folder recorded videos are saved in. */
	public static String ReadyVideo = Environment.getExternalStorageDirectory().getPath() + "/ReadyVideo/";
}
