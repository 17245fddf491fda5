// Stand-in for the DVR SDK (a device, not to be had here).
package com.Player.Source;

/** A device found by the search. */
public class TDeviceInfor {
	public String DeviceSeries;
	public String DeviceLocalIP;
	public int TcpPort;
	public String UserName;
}
