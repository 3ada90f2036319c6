package com.jinhe.publicAdvertisementInterface.interfaces;

import android.widget.RelativeLayout;

/**
 * Told when the advertisement view has something to show.
 */
public interface AdvertiseShow {
	/**
	 * adView holds the advertisement for the caller to place in its layout.
	 */
	void advertiseShowing(RelativeLayout adView, int what);
}
