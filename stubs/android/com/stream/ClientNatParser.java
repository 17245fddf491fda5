// Stand-in for the vendor's native NAT library (libAllStreamParser.so, a device-side part not to be
// had here): it only logs what it is asked to check.
package com.stream;

import android.util.Log;

public class ClientNatParser {
	private static final String TAG = "ClientNatParser";

	public void NatClientInit(String key, int type, String packageName) {
		Log.i(TAG, "init " + type + " " + packageName);
	}

	public void NatSetNextCheckUUID(String uuid) {
		Log.i(TAG, "check " + uuid);
	}

	public void NatStartCheckUUID(int type) {
		Log.i(TAG, "start " + type);
	}
}
