package com.jinhe.publicAdvertisementInterface.interfaces;

import android.content.Context;
import android.view.View;

/**
 * Makes the advertisement view (an IAdvertisementView) of the advertisement component.
 */
public interface IGetAdvertisementView {
	/**
	 * The returned View is also an IAdvertisementView; cast it to load and report ads.
	 */
	View getAdsViewForIndieApp(Context context);
}
