// Stand-in for the Play services client (not to be had here): it connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	public static class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	/**
	 * No callback ever runs in this stub, whereas the Play services connect returns at once and
	 * later reports success or failure to the client's connection callbacks.
	 */
	public void connect() {
	}

	public void disconnect() {
	}
}
