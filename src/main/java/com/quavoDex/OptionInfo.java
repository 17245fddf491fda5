/*
 * A mutable holder whose field initializers are also the defaults Option.Read falls back to.
 */
package com.quavoDex;

/**
 * The live-view options.
 */
public class OptionInfo {
	public boolean IsScaleFitCenter = true;
	/** true main stream (0), false sub stream (1). */
	public boolean isMainEcode = false;
	/** PlayerCore.SetPlayModel: 0 real time, 1 smooth. */
	public int play_style = 0;
	public boolean IsAudio = false;
	public boolean IsAuto = true;
	public boolean IsAlarm = true;
	/** 1 plays the alarm sound once, 2 loops it. */
	public int AlarmType = 1;
}
