// Stand-in for the DVR SDK (a device, not to be had here).
package com.Player.Source;

/** A device's answer to push on or off: 200 with its box id, or a failure code. */
public class TPushSyncResult {
	public int resp_code;
	public String boxid;
}
