// Stand-in for the DVR SDK (a device, not to be had here).
package com.Player.Source;

/** One channel's settings on a device. */
public class TDvrInfoSetting {
	public byte[] AlarmONorOFF = new byte[8];
	public int ChanelId;
	public String ChannelName;
	public int RVideoQuality, RVideoSize, RVideoFrameRate, LVideoQuality, LVideoSize, LVideoFrameRate;
}
