package com.DependencyManage;

import android.content.Context;
import android.widget.RelativeLayout;

import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseClick;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseShow;
import com.jinhe.publicAdvertisementInterface.interfaces.IAdvertisementView;
import com.jinhe.publicAdvertisementInterface.interfaces.IBrowseAdvertise;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdvertisementView;
import com.jinhe.publicAdvertisementInterface.interfaces.ISubmitAdvertise;

import java.util.List;

/**
 * Reaches the "advertisement" component; view helpers expect a view made by that component.
 */
public class AdvertisementReflection {

	/**
	 * The view helpers do nothing unless adView implements IAdvertisementView. This also covers a
	 * null view.
	 */
	public static void executeSetAdvertiseShow(RelativeLayout adView, AdvertiseShow as, int time) {
		if (adView instanceof IAdvertisementView) {
			((IAdvertisementView) adView).setAdvertiseShow(as, time);
		}
	}

	public static void executeSetAdvertiseClick(RelativeLayout adView, AdvertiseClick ac) {
		if (adView instanceof IAdvertisementView) {
			((IAdvertisementView) adView).setAdvertiseClick(ac);
		}
	}

	/**
	 * This overload acts through the view. The Context overload below goes through the
	 * IBrowseAdvertise service instead.
	 */
	public static void executeClickAdvertise(RelativeLayout adView, AdvertiseResponseDTO bean, int adsType) {
		if (adView instanceof IAdvertisementView) {
			((IAdvertisementView) adView).clickAdvertise(bean, adsType);
		}
	}

	/**
	 * IBrowseAdvertise is looked up per call. Without the component only a log line is printed.
	 */
	public static void executeClickAdvertise(Context context, AdvertiseResponseDTO advertiseBean, int type) {
		IBrowseAdvertise browseAdvertise = (IBrowseAdvertise) ImplerControl.getInstance().getImpl("advertisement", "IBrowseAdvertise", null);
		if (null != browseAdvertise) {
			browseAdvertise.clickAdvertise(context, advertiseBean, type);
		} else {
			System.out.println("--AdvertisementReflection.java executeClickAdvertise error");
		}
	}

	public static void executeSetAuthorId(RelativeLayout adView, String userID) {
		if (adView instanceof IAdvertisementView) {
			((IAdvertisementView) adView).setAuthorId(userID);
		}
	}

	public static void executeBrowseAdvertise(RelativeLayout adView, int bean) {
		if (adView instanceof IAdvertisementView) {
			((IAdvertisementView) adView).browseAdvertise(bean);
		}
	}

	public static void submitAdvertise(Context context, List<AdsSubmitRequestDTO> adsSubmitInfos) {
		ISubmitAdvertise submitAdvertise = (ISubmitAdvertise) ImplerControl.getInstance().getImpl("advertisement", "ISubmitAdvertise", null);
		if (null != submitAdvertise) {
			submitAdvertise.submitAdvertise(context, adsSubmitInfos);
		} else {
			System.out.println("--AdvertisementReflection.java submitAdvertise error");
		}
	}

	/**
	 * An ad view of the advertisement component, or adView itself without the component.
	 */
	public static RelativeLayout newInstanceAdsViewForIndieApp(RelativeLayout adView, Context context) {
		// Without the component, the given adView comes back unchanged. If it is a plain
		// RelativeLayout, the execute* helpers then do nothing on it.
		IGetAdvertisementView getAdvertisement = (IGetAdvertisementView) ImplerControl.getInstance().getImpl("advertisement", "IGetAdvertisementView", null);
		if (null != getAdvertisement) {
			// The cast expects the component to return a RelativeLayout. Any other view type
			// throws ClassCastException.
			return (RelativeLayout) getAdvertisement.getAdsViewForIndieApp(context);
		}
		System.out.println("--AdvertisementReflection.java newInstanceAdsViewForIndieApp error");
		return adView;
	}

	/**
	 * Cast to a raw List, so element types are not checked here. A wrong element type only
	 * surfaces inside the component.
	 */
	public static void executeFillDataByContentPage(RelativeLayout adView, List<?> ads) {
		if (adView instanceof IAdvertisementView) {
			((IAdvertisementView) adView).FillDataByContentPage((List) ads);
		}
	}

	public static void executeListenAdsInscreen(RelativeLayout adView, int time) {
		if (adView instanceof IAdvertisementView) {
			((IAdvertisementView) adView).listenAdsInscreen(time);
		}
	}

	/**
	 * Presence flag from Components. Each lookup above also checks for null on its own.
	 */
	public static boolean hasAdvertisement() {
		return Components.hasAdvertisement();
	}
}
