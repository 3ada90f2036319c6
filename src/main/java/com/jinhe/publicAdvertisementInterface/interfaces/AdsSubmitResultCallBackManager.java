package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;

/**
 * Hands the result of submitting advertisement records to the page that waits for it (set with
 * setCurrentActivity; null when no page waits).
 */
public class AdsSubmitResultCallBackManager {
	private static AdsSubmitResultCallBackManager instance;
	private IAdsSubmitCallBack callBack;

	public static synchronized AdsSubmitResultCallBackManager getInstance() {
		if (instance == null) {
			instance = new AdsSubmitResultCallBackManager();
		}
		return instance;
	}

	/**
	 * Only one page waits at a time. A new page replaces the old one, and null stops the notices.
	 */
	public void setCurrentActivity(IAdsSubmitCallBack callBack) {
		this.callBack = callBack;
	}

	public void notifyAdsSubmitSuccess(String adId) {
		// Read the field once, so clearing it between the check and the call cannot end in a
		// NullPointerException.
		IAdsSubmitCallBack current = callBack;
		if (current != null) {
			current.loadAdsSuccess(adId);
		}
	}

	public void notifyAdsSubmitSuccessOO(AdsSubmitRequestDTO adsSubmitInfo) {
		IAdsSubmitCallBack current = callBack;
		if (current != null) {
			current.loadAdsSuccessOO(adsSubmitInfo);
		}
	}
}
