// Stand-in for the app indexing service (not to be had here): nothing is indexed.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
	/**
	 * Returns nothing in this stub, while the Play services start and end each return a
	 * PendingResult for the call.
	 */
	public void start(GoogleApiClient client, Action action) {
	}

	public void end(GoogleApiClient client, Action action) {
	}
}
