// Stand-in for the app indexing service (not to be had here): nothing is indexed.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public class AppIndex {
	public static final Api API = new Api();
	public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
