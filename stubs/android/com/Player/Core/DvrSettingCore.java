// Stand-in for the DVR SDK's remote settings (a device, not to be had here).
package com.Player.Core;

import android.content.Context;

import com.Player.Source.TDvrInfoSetting;

import java.util.HashMap;
import java.util.Map;

/** Keeps what is written to a device and gives it back per channel. */
public class DvrSettingCore {
	private static final Map<String, TDvrInfoSetting[]> written = new HashMap<String, TDvrInfoSetting[]>();
	private Devices.Device device;

	public DvrSettingCore(Context context, int streamParserType) {
	}

	public void InitParam(String address, int port, String user, String password, int channel) {
		Devices.Device d = Devices.find(address, port);
		device = d != null && Devices.login(d, user, password) == 0 ? d : null;
	}

	private TDvrInfoSetting[] settings() {
		String key = device.address + ":" + device.port;
		if (!written.containsKey(key)) {
			TDvrInfoSetting[] s = new TDvrInfoSetting[device.channels];
			for (int i = 0; i < s.length; i++) {
				s[i] = new TDvrInfoSetting();
				s[i].ChanelId = i;
				s[i].ChannelName = String.format("CH%02d", i + 1);
			}
			written.put(key, s);
		}
		return written.get(key);
	}

	public synchronized void SetDvrSetting(TDvrInfoSetting setting) {
		if (device != null && setting.ChanelId < device.channels) {
			settings()[setting.ChanelId] = setting;
		}
	}

	public synchronized TDvrInfoSetting[] GetDvrSetting() {
		return device == null ? null : settings().clone();
	}
}
