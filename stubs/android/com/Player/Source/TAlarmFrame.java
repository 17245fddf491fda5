// Stand-in for the DVR SDK (a device, not to be had here): see stubs/README section in README.md.
package com.Player.Source;

/** The last alarm a device reported. */
public class TAlarmFrame {
	public String Address;
	public int Port;
	/** 0-based. */
	public int Channel;
	public int nAlarmType;
}
