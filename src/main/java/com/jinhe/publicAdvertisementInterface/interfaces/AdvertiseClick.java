package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * Told when an advertisement is clicked.
 */
public interface AdvertiseClick {
	/**
	 * Gets the clicked advertisement together with the advertisement type it was shown as.
	 */
	void advertiseOnClick(AdvertiseResponseDTO adInfo, int adsType);
}
