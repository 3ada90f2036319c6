package com.jh.advertisement.impl;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.jh.advertisement.manager.AdvertiseLoadManager;
import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.advertisement.view.AdvertisementView;
import com.jh.component.AppInit;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.IBrowseAdvertise;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdvertisementView;
import com.jinhe.publicAdvertisementInterface.interfaces.ISubmitAdvertise;

import java.util.List;

/**
 * The "advertisement" component's interfaces for other components. Also its component init class, so
 * the component counts as present; it has nothing to prepare at start.
 */
public class AdvertisementComponent implements IGetAdvertisementView, IBrowseAdvertise, ISubmitAdvertise, AppInit {

	@Override
	public View getAdsViewForIndieApp(Context context) {
		// A new view on each call, hidden until an ad is filled in; nothing loads until
		// startLoadAdvertise.
		return new AdvertisementView(context);
	}

	@Override
	public void browseAdvertise(Context context, AdvertiseResponseDTO advertiseBean, int productType) {
		// Unlike the reports AdvertisementView makes itself, these calls pass no author id.
		AdvertiseOperateManager.getInstance().browseAdvertise(context, advertiseBean, productType);
	}

	@Override
	public void clickAdvertise(Context context, AdvertiseResponseDTO advertiseBean, int productType) {
		AdvertiseOperateManager.getInstance().clickAdvertise(context, advertiseBean, productType);
	}

	@Override
	public void submitAdvertise(Context context, List<AdsSubmitRequestDTO> adsSubmitInfos) {
		// Sends all the given view and click records in one request.
		AdvertiseLoadManager.sumbitAdvertise(context, adsSubmitInfos);
	}

	@Override
	public void initApp(Application application, String content) {
	}
}
