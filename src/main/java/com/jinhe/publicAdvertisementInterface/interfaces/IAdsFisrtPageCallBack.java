package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * Result of loading the start-page advertisement: the ad and where its picture was saved, or why it failed.
 */
public interface IAdsFisrtPageCallBack {
	/**
	 * location is the path where the ad's picture was saved on the device.
	 */
	void loadAdsSuccess(AdvertiseResponseDTO dto, String location);

	void loadAdsFailed(String errMsg);
}
