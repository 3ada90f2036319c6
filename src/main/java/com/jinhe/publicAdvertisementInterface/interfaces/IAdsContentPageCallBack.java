package com.jinhe.publicAdvertisementInterface.interfaces;

import java.util.List;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * Result of loading the advertisements of a content page, with the position they were asked for.
 */
public interface IAdsContentPageCallBack {
	/**
	 * position is where the ads were asked for, so a late answer can be put where it belongs.
	 */
	void loadAdsSuccess(List<AdvertiseResponseDTO> responseObj, int position);

	void loadAdsFailed(String errorMsg);
}
