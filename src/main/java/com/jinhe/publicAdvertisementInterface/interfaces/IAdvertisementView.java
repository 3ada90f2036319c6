package com.jinhe.publicAdvertisementInterface.interfaces;

import java.util.List;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

/**
 * The view that shows advertisements: it loads them, shows one on the start page or a list in a
 * content page, and reports browsing and clicks.
 */
public interface IAdvertisementView {
	void startLoadAdvertise(int type);

	/**
	 * location is the saved picture path, as handed over by IAdsFisrtPageCallBack.
	 */
	void FillDataByFirstPage(AdvertiseResponseDTO advertiseBean, String location);

	void FillDataByContentPage(List<AdvertiseResponseDTO> advertisementInfos);

	/**
	 * what is handed back to advertiseShowing together with the view to show.
	 */
	void setAdvertiseShow(AdvertiseShow advertiseShow, int what);

	void setAdvertiseClick(AdvertiseClick advertiseClick);

	void setAuthorId(String authorId);

	void browseAdvertise(int fromType);

	void clickAdvertise(int type);

	void clickAdvertise(AdvertiseResponseDTO advertiseBean, int advertiseType);

	void listenAdsInscreen(int advertiseType);
}
