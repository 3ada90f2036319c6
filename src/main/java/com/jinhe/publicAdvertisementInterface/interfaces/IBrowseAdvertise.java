package com.jinhe.publicAdvertisementInterface.interfaces;

import android.content.Context;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * Reports that an advertisement was seen or clicked (a click also opens its page).
 */
public interface IBrowseAdvertise {
	void browseAdvertise(Context context, AdvertiseResponseDTO advertiseBean, int productType);

	/**
	 * Besides reporting the click, this also opens the advertisement's page.
	 */
	void clickAdvertise(Context context, AdvertiseResponseDTO advertiseBean, int productType);
}
