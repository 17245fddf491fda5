// Stand-in for the DVR SDK (a device, not to be had here).
package com.Player.Source;

/** One decoded frame. */
public class TSourceFrame {
	public byte[] iData;
	public int iLen;
}
