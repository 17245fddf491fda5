// Stand-in for the DVR SDK's push switch (a device, not to be had here).
package com.Player.Core;

import android.content.Context;

import com.Player.Source.TPushSyncResult;

/** Turns a device's pushes on or off: 200 and its box id (the serial) for the right login. */
public class PushSyncResultCore {
	private String address, user, password;
	private int port;

	public PushSyncResultCore(Context context, int streamParserType) {
	}

	public void InitParam(String address, int port, String user, String password, int channel) {
		this.address = address;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	private TPushSyncResult answer(String boxid) {
		TPushSyncResult r = new TPushSyncResult();
		Devices.Device d = Devices.find(address, port);
		if (d == null) {
			r.resp_code = 404;
		} else if (Devices.login(d, user, password) != 0) {
			r.resp_code = 401;
		} else if (boxid != null && !boxid.equals(d.serial)) {
			r.resp_code = 400;
		} else {
			r.resp_code = 200;
			r.boxid = d.serial;
		}
		return r;
	}

	public TPushSyncResult DoPushEnable(String asid) {
		return answer(null);
	}

	public TPushSyncResult DoPushDisable(String asid, String boxid) {
		return answer(boxid);
	}
}
