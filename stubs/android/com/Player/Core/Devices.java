// Stand-in for the DVR SDK (a device, not to be had here): the devices it answers for.
package com.Player.Core;

import com.Player.Source.TVideoFile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device list file the tester writes (system property dvr.devices, default
 * stubs/devices.txt): one device a line, fields as name=value; see that file.
 */
public final class Devices {

	public static final class Device {
		public String address, user, password, serial;
		public int port, channels, alarmChannel = -1, alarmType;
		public List<TVideoFile> files = new ArrayList<TVideoFile>();
	}

	public static List<Device> all() {
		List<Device> list = new ArrayList<Device>();
		try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("dvr.devices", "stubs/devices.txt")))) {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				Device d = new Device();
				for (String field : line.split("\\s+")) {
					String name = field.substring(0, field.indexOf('='));
					String value = field.substring(field.indexOf('=') + 1);
					if (name.equals("address")) d.address = value;
					else if (name.equals("port")) d.port = Integer.parseInt(value);
					else if (name.equals("user")) d.user = value;
					else if (name.equals("password")) d.password = value;
					else if (name.equals("channels")) d.channels = Integer.parseInt(value);
					else if (name.equals("serial")) d.serial = value;
					else if (name.equals("alarm")) {
						d.alarmChannel = Integer.parseInt(value.split(":")[0]);
						d.alarmType = Integer.parseInt(value.split(":")[1]);
					} else if (name.equals("file")) d.files.add(file(value.split(",")));
				}
				list.add(d);
			}
		} catch (IOException e) {
			android.util.Log.e("Devices", "no device list: " + e);
		}
		return list;
	}

	/** channel,start (yyyyMMddHHmmss),seconds,bytes,name */
	private static TVideoFile file(String[] v) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		String s = v[1];
		c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1, Integer.parseInt(s.substring(6, 8)),
				Integer.parseInt(s.substring(8, 10)), Integer.parseInt(s.substring(10, 12)), Integer.parseInt(s.substring(12, 14)));
		TVideoFile f = new TVideoFile();
		f.Channel = Short.parseShort(v[0]);
		f.syear = (short) c.get(java.util.Calendar.YEAR);
		f.smonth = (short) (c.get(java.util.Calendar.MONTH) + 1);
		f.sday = (byte) c.get(java.util.Calendar.DAY_OF_MONTH);
		f.shour = (byte) c.get(java.util.Calendar.HOUR_OF_DAY);
		f.sminute = (byte) c.get(java.util.Calendar.MINUTE);
		f.ssecond = (byte) c.get(java.util.Calendar.SECOND);
		c.add(java.util.Calendar.SECOND, Integer.parseInt(v[2]));
		f.eyear = (short) c.get(java.util.Calendar.YEAR);
		f.emonth = (short) (c.get(java.util.Calendar.MONTH) + 1);
		f.eday = (byte) c.get(java.util.Calendar.DAY_OF_MONTH);
		f.ehour = (byte) c.get(java.util.Calendar.HOUR_OF_DAY);
		f.eminute = (byte) c.get(java.util.Calendar.MINUTE);
		f.esecond = (byte) c.get(java.util.Calendar.SECOND);
		f.nFileSize = Integer.parseInt(v[3]);
		f.FileName = v[4];
		return f;
	}

	public static Device find(String address, int port) {
		for (Device d : all()) {
			if (d.address.equalsIgnoreCase(address) && d.port == port) {
				return d;
			}
		}
		return null;
	}

	/** 0 for the right login, -2 an unknown user, -1 a wrong password: the SDK's error states. */
	public static int login(Device d, String user, String password) {
		if (!d.user.equals(user)) {
			return -2;
		}
		return d.password.equals(password) ? 0 : -1;
	}
}
