// Stand-in for the vendor's device discovery (a device-side part not to be had here): the devices it
// finds are those of the device list file (com.Player.Core.Devices).
package com.stream;

import com.Player.Core.Devices;
import com.Player.Source.TDeviceInfor;

import java.util.ArrayList;
import java.util.List;

public class HzxmSearchParser {
	private List<Devices.Device> found = new ArrayList<Devices.Device>();

	/** The number of devices found. */
	public int GetDeviceFromServer() {
		found = Devices.all();
		return found.size();
	}

	public TDeviceInfor GetNextDevice() {
		Devices.Device d = found.remove(0);
		TDeviceInfor info = new TDeviceInfor();
		info.DeviceSeries = d.serial;
		info.DeviceLocalIP = d.address;
		info.TcpPort = d.port;
		info.UserName = d.user;
		return info;
	}

	public void Cleanup() {
		found.clear();
	}
}
