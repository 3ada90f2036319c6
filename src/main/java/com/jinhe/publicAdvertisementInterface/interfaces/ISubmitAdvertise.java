package com.jinhe.publicAdvertisementInterface.interfaces;

import java.util.List;

import android.content.Context;

import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;

/**
 * Sends advertisement browse and click records to the ad service.
 */
public interface ISubmitAdvertise {
	/**
	 * Each entry is one browse or click record.
	 */
	void submitAdvertise(Context context, List<AdsSubmitRequestDTO> adsSubmitInfos);
}
