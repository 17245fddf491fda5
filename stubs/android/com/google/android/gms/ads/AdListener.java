// Stand-in for the ad service's listener (ads are not served here).
package com.google.android.gms.ads;

/**
 * Only these three callbacks exist in this stub; the Google Mobile Ads AdListener also has
 * onAdFailedToLoad, among others.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
