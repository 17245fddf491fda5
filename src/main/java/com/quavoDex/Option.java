/*
 * Reads and writes OptionInfo under fixed keys in one private preferences file. Read starts from a
 * new OptionInfo and uses its field values as defaults, so a missing key keeps the class default.
 * The key strings must match between Read and Save.
 */
package com.quavoDex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps OptionInfo in the app's preferences.
 */
public class Option {
	private static final String FILE = "option";

	public static OptionInfo Read(Context context) {
		SharedPreferences p = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		OptionInfo info = new OptionInfo();
		info.IsScaleFitCenter = p.getBoolean("IsScaleFitCenter", info.IsScaleFitCenter);
		info.isMainEcode = p.getBoolean("isMainEcode", info.isMainEcode);
		info.play_style = p.getInt("play_style", info.play_style);
		info.IsAudio = p.getBoolean("IsAudio", info.IsAudio);
		info.IsAuto = p.getBoolean("IsAuto", info.IsAuto);
		info.IsAlarm = p.getBoolean("IsAlarm", info.IsAlarm);
		info.AlarmType = p.getInt("AlarmType", info.AlarmType);
		return info;
	}

	public static void Save(Context context, OptionInfo info) {
		// All seven keys go into one edit and commit writes it synchronously, so the fields are
		// stored together.
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
				.putBoolean("IsScaleFitCenter", info.IsScaleFitCenter)
				.putBoolean("isMainEcode", info.isMainEcode)
				.putInt("play_style", info.play_style)
				.putBoolean("IsAudio", info.IsAudio)
				.putBoolean("IsAuto", info.IsAuto)
				.putBoolean("IsAlarm", info.IsAlarm)
				.putInt("AlarmType", info.AlarmType)
				.commit();
	}
}
