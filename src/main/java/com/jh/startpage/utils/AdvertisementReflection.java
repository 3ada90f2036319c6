/*
 * Two kinds of helpers for the advertisement component. Some look up an implementation registered
 * under "advertisement" through ImplerControl (IBrowseAdvertise, IGetAdvertisementView or
 * ISubmitAdvertise) and print to standard output when it is missing. The rest take a
 * RelativeLayout and cast it to IAdvertisementView. That layout should therefore be one returned
 * by newInstanceAdsViewForIndieApp or executeStartLoadAdvertiseAndSetAdvertiseShow, since any
 * other layout fails the cast with a ClassCastException. A typical flow obtains the view that way,
 * then fills, browses or clicks it through the delegating methods.
 */
package com.jh.startpage.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class AdvertisementReflection {

	/**
	 * Reports a view of the given advertisement through the IBrowseAdvertise lookup. If no
	 * implementation is found, only a console message results.
	 */
	public static void executeGetInstanceAndBrowseAdvertise(Context activity,
			AdvertiseResponseDTO advertiseBean, int type) {
		IBrowseAdvertise browseAdvertise = (IBrowseAdvertise) ImplerControl
				.getInstance().getImpl("advertisement",
						"IBrowseAdvertise", null);
		if (browseAdvertise != null) {
			browseAdvertise.browseAdvertise(activity, advertiseBean, type);
		} else {
			System.out.println("--AdvertisementReflection.java executeGetInstanceAndBrowseAdvertise error");
		}
	}

	/**
	 * 执行 FillDataByFirstPage
	 * 
	 */
	public static void executeFillDataByFirstPage(RelativeLayout layout,
			AdvertiseResponseDTO advertisebean,
			String location) {
		// No lookup and no null check here: the layout itself must implement IAdvertisementView.
		IAdvertisementView view = (IAdvertisementView) layout;
		view.FillDataByFirstPage(advertisebean,location);
	}

	/**
	 * The instance argument is only a fallback. It is returned unchanged when the lookup fails and
	 * replaced by the new view otherwise.
	 */
	public static RelativeLayout newInstanceAdsViewForIndieApp(
			RelativeLayout instance, Context mContext) {

		IGetAdvertisementView getAdvertisementView = (IGetAdvertisementView) ImplerControl
				.getInstance().getImpl("advertisement",
						"IGetAdvertisementView", null);
		if (getAdvertisementView != null) {
			instance = (RelativeLayout) getAdvertisementView
					.getAdsViewForIndieApp(mContext);
		} else {
			System.out.println("--AdvertisementReflection.java newInstanceAdsViewForIndieApp error");
		}
		return instance;

	}

	/**
	 * Sends the whole list to ISubmitAdvertise in one call, passing it through as given.
	 */
	public static void submitAdvertise(Context mContext,
			List<AdsSubmitRequestDTO> mAdsSubmitInfos) {
		ISubmitAdvertise submitAdvertise = (ISubmitAdvertise) ImplerControl
				.getInstance().getImpl("advertisement",
						"ISubmitAdvertise", null);
		if (submitAdvertise != null) {
			submitAdvertise.submitAdvertise(mContext, mAdsSubmitInfos);
		} else {
			System.out.println("--AdvertisementReflection.java submitAdvertise error");
		}
	}

	/**
	 * 
	 * 获取广告容器的实体，让广告容器开始加载广告，
	 * <p>
	 * 然后把广告显示类传给广告容器
	 * */
	public static RelativeLayout executeStartLoadAdvertiseAndSetAdvertiseShow(
			Context mContext, RelativeLayout instance,
			final AdvertiseShow advertiseShow,final View.OnClickListener onClickListener) {

		// 1.先获取广告容器的实体
		IGetAdvertisementView getAdvertisementView = (IGetAdvertisementView) ImplerControl
				.getInstance().getImpl("advertisement",
						"IGetAdvertisementView", null);
		// As in newInstanceAdsViewForIndieApp, a failed lookup leaves the passed instance in
		// place, so a non-null view from the caller still goes through the setup below.
		if (getAdvertisementView != null) {
			instance = (RelativeLayout) getAdvertisementView
					.getAdsViewForIndieApp(mContext); 
		} else {
			System.out.println("--AdvertisementReflection.java executeStartLoadAdvertiseAndSetAdvertiseShow error");
		}

		if (instance == null) {
			System.out.println("--AdvertisementReflection.java advertiseView==null");
		}else {
			// The view must already carry layout params, because their width and height are
			// overwritten to fill the parent. Loading then starts before the click listener and
			// the show callback are attached.
			ViewGroup.LayoutParams lp = instance.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			instance.setLayoutParams(lp);
			// 2.开始加载广告
			((IAdvertisementView) instance).startLoadAdvertise(0);
			//添加点击事件
			instance.setOnClickListener(onClickListener);
			// 3.监听广告，显示
			((IAdvertisementView) instance).setAdvertiseShow(advertiseShow, 0);
		}

		return instance;
	}

	public static void executeBrowseAdvertise(RelativeLayout advertiseView,
			int fromType) {
		((IAdvertisementView) advertiseView).browseAdvertise(fromType);
	}

	public static void executeSetAuthorId(RelativeLayout mAdvertiseView,
			String authorId) {
		((IAdvertisementView) mAdvertiseView).setAuthorId(authorId);
	}

	public static void executeClickAdvertise(RelativeLayout mAdvertiseView) {
		((IAdvertisementView) mAdvertiseView).clickAdvertise(0);
	}

	/**
	 * Unlike the single-argument overload, which casts the view and passes 0, this overload
	 * reports the click through the IBrowseAdvertise lookup and needs no view.
	 */
	public static void executeClickAdvertise(Context context,
			AdvertiseResponseDTO advertiseBean, int advertiseType) {
		IBrowseAdvertise browseAdvertise = (IBrowseAdvertise) ImplerControl
				.getInstance().getImpl("advertisement",
						"IBrowseAdvertise", null);
		if (browseAdvertise != null) {
			browseAdvertise.clickAdvertise(context, advertiseBean,
					advertiseType);
		} else {
			System.out.println("--AdvertisementReflection.java executeClickAdvertise error");
		}
	}

	public static void executeClickAdvertise(RelativeLayout mAdvertiseView,
			AdvertiseResponseDTO mAdvertiseBean, int advertiseType) {
		((IAdvertisementView) mAdvertiseView).clickAdvertise(mAdvertiseBean,
				advertiseType);
	}

	public static void executeListenAdsInscreen(RelativeLayout mAdvertiseView,
			int mAdvertiseType) {
		((IAdvertisementView) mAdvertiseView)
				.listenAdsInscreen(mAdvertiseType);
	}

	/**
	 * The wildcard list is cast to a raw List so that it can be handed to FillDataByContentPage
	 * without a compile error. Element types are not checked here.
	 */
	public static void executeFillDataByContentPage(
			RelativeLayout mAdvertiseView, List<?> advertisementInfos) {
		((IAdvertisementView) mAdvertiseView)
				.FillDataByContentPage((List) advertisementInfos);
	}

	/**
	 * 执行 setAdvertiseShow 方法 展示广告的控制
	 * 
	 */
	public static void executeSetAdvertiseShow(RelativeLayout advertiseView,
			AdvertiseShow advertiseShow, int what) {

		((IAdvertisementView) advertiseView).setAdvertiseShow(advertiseShow,
				what);
	}

	/**
	 * 执行 setAdvertiseClick 方法
	 * 
	 */
	public static void executeSetAdvertiseClick(RelativeLayout advertiseView,
			AdvertiseClick advertiseClick) {
		((IAdvertisementView) advertiseView).setAdvertiseClick(advertiseClick);
	}

	/**
	 * Defers entirely to Components.hasAdvertisement, with no lookup through ImplerControl.
	 */
	public static boolean hasAdvertisement() {
		return Components.hasAdvertisement();
	}
}
