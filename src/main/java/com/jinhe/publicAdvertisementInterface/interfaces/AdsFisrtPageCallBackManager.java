package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * Hands the result of loading the start-page advertisement to the page that waits for it (set with
 * setCurrentActivity; null when no page waits).
 */
public class AdsFisrtPageCallBackManager {
	private static AdsFisrtPageCallBackManager instance;
	private IAdsFisrtPageCallBack callBack;

	public static synchronized AdsFisrtPageCallBackManager getInstance() {
		if (instance == null) {
			instance = new AdsFisrtPageCallBackManager();
		}
		return instance;
	}

	/**
	 * Only one page waits at a time. A new page replaces the old one, and null stops the notices.
	 */
	public void setCurrentActivity(IAdsFisrtPageCallBack callBack) {
		this.callBack = callBack;
	}

	public void notifyFirstPageLoadSuccess(AdvertiseResponseDTO dto, String location) {
		// Read the field once, so a setCurrentActivity(null) between the check and the call cannot
		// end in a NullPointerException.
		IAdsFisrtPageCallBack current = callBack;
		if (current != null) {
			current.loadAdsSuccess(dto, location);
		}
	}

	public void notifyFirstPageLoadFaild(String errMsg) {
		IAdsFisrtPageCallBack current = callBack;
		if (current != null) {
			current.loadAdsFailed(errMsg);
		}
	}
}
