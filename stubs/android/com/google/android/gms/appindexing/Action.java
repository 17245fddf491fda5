// Stand-in for the app indexing service (not to be had here).
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
	public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
		return new Action();
	}
}
