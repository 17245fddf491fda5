// Stand-in for the DVR SDK (a device, not to be had here).
package com.Player.Source;

/** A recorded file on a device. */
public class TVideoFile {
	public short Channel;
	public int nFileSize;
	public short nFileType;
	public String FileName;
	public short syear, smonth, eyear, emonth;
	public byte sday, shour, sminute, ssecond, eday, ehour, eminute, esecond;
	public int nParam1, nParam2;
}
