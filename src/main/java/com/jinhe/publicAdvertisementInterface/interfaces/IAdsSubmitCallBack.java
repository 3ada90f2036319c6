package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;

/**
 * Result of submitting advertisement records.
 */
public interface IAdsSubmitCallBack {
	void loadAdsSuccess(String ADId);

	/**
	 * Reports success with the whole submitted record instead of only its ad id.
	 */
	void loadAdsSuccessOO(AdsSubmitRequestDTO adsSubmitInfo);

	void loadAdsFailed(String errMsg);
}
