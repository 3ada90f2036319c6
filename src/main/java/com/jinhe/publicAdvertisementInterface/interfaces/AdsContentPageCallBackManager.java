package com.jinhe.publicAdvertisementInterface.interfaces;

import java.util.List;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * Hands the result of loading content-page advertisements to the page that waits for it (set with
 * setCurrentActivity; null when no page waits).
 */
public class AdsContentPageCallBackManager {
	private static AdsContentPageCallBackManager instance;
	private IAdsContentPageCallBack callBack;

	public static synchronized AdsContentPageCallBackManager getInstance() {
		if (instance == null) {
			instance = new AdsContentPageCallBackManager();
		}
		return instance;
	}

	public void setCurrentActivity(IAdsContentPageCallBack callBack) {
		// Only one page waits at a time: a new one replaces the previous, and null stops
		// deliveries.
		this.callBack = callBack;
	}

	public void notifyContentPageLoadSuccess(List<AdvertiseResponseDTO> result, int position) {
		// Read once into a local so a concurrent reset to null cannot land between check and call.
		IAdsContentPageCallBack current = callBack;
		if (current != null) {
			// With no page waiting, the result is dropped.
			current.loadAdsSuccess(result, position);
		}
	}

	public void notifyContentPageLoadFaild(String errMsg) {
		IAdsContentPageCallBack current = callBack;
		if (current != null) {
			current.loadAdsFailed(errMsg);
		}
	}
}
