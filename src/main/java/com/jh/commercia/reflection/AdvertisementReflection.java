/*
 * Static bridge to a separately packaged advertisement component. Most helpers take a
 * RelativeLayout, cast it to IAdvertisementView and forward one call. The others fetch
 * IGetAdvertisementView, IBrowseAdvertise or ISubmitAdvertise from ImplerControl under the
 * "advertisement" key, and print a message to standard output when no implementation is found. A
 * caller first obtains the view through newInstanceAdsViewForIndieApp or
 * executeStartLoadAdvertiseAndSetAdvertiseShow. It then drives that view with the execute helpers
 * and reports results through submitAdvertise.
 */
package com.jh.commercia.reflection;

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
	 * 设置浏览广告监听事件
	 * @param adView
	 * @param as
	 * @param time
	 */
	public static void executeSetAdvertiseShow(RelativeLayout adView, AdvertiseShow as, int time){
		// The cast throws ClassCastException unless the layout was produced by the advertisement
		// component; the same holds for every view-based helper here.
		IAdvertisementView v = (IAdvertisementView) adView;
		v.setAdvertiseShow(as, time);
	}
	
	/**
	 * 设置点击广告的监听事件
	 * @param adView
	 * @param ac
	 */
	public static void executeSetAdvertiseClick(RelativeLayout adView, AdvertiseClick ac){
		IAdvertisementView v = (IAdvertisementView) adView;
		v.setAdvertiseClick(ac);
	}
	
	
	public static void executeFillDataByContentPage(RelativeLayout adView, List<?> views){
		IAdvertisementView v = (IAdvertisementView) adView;
		// Passed as a raw List so the wildcard list matches the view's parameter type.
		v.FillDataByContentPage((List)views);
	}
	
	public static void executeListenAdsInscreen(RelativeLayout adView, int time) {
		IAdvertisementView vv = (IAdvertisementView) adView;
		vv.listenAdsInscreen(time);
	}
	
	/**
	 * Clicks through the view itself, unlike the Context overload below, which goes through
	 * IBrowseAdvertise.
	 */
	public static void executeClickAdvertise(RelativeLayout adView, AdvertiseResponseDTO bean, int AdsType){
		IAdvertisementView vv = (IAdvertisementView) adView;
		vv.clickAdvertise(bean,AdsType);
	}
	
	public static void executeClickAdvertise(Context context, AdvertiseResponseDTO advertiseBean, int type){
		// When no implementation is registered, nothing is clicked and only a console line records
		// it.
		IBrowseAdvertise BrowseAdvertise = (IBrowseAdvertise) ImplerControl.getInstance().getImpl("advertisement", "IBrowseAdvertise", null);
		if(null != BrowseAdvertise){
			BrowseAdvertise.clickAdvertise(context, advertiseBean, type);
		}else {
			System.out.println("--AdvertisementReflection.java executeClickAdvertise error");
		}
		
	}
	
	public static void executeClickAdvertise(RelativeLayout adView){
		IAdvertisementView vv = (IAdvertisementView) adView;
		// Always passes 0 as the argument.
		vv.clickAdvertise(0);
	}
	
	public static void executeSetAuthorId(RelativeLayout adView, String userID){
		IAdvertisementView vv = (IAdvertisementView) adView;
		vv.setAuthorId(userID);
	}
	
	public static void executeBrowseAdvertise(RelativeLayout adView, int bean){
		IAdvertisementView vv = (IAdvertisementView) adView;
		vv.browseAdvertise(bean);
	}
	
	/**
	 * 获取并加载广告, 并设置广告显示监听事件
	 * @param mContext
	 * @param apv
	 * @param as
	 * @param onClickListener
	 * @return
	 */
	public static RelativeLayout executeStartLoadAdvertiseAndSetAdvertiseShow(final Context mContext, RelativeLayout apv, 
			AdvertiseShow as, View.OnClickListener onClickListener){
		// When the component is present, apv is replaced by a newly created view. Otherwise the
		// caller's own apv is kept and configured below.
		IGetAdvertisementView getAdvertisement = (IGetAdvertisementView) ImplerControl.getInstance().getImpl("advertisement", "IGetAdvertisementView", null);
		if(null!= getAdvertisement){
			apv=(RelativeLayout) getAdvertisement.getAdsViewForIndieApp(mContext);
		}else {
			System.out.println("--AdvertisementReflection.java executeStartLoadAdvertiseAndSetAdvertiseShow error");
		}
		// With no view at all, configuration is skipped and null is returned.
		if(null==apv)
		{
			System.out.println("--AdvertisementReflection.java advertiseView==null");
		}else{
			// Both dimensions are set to MATCH_PARENT before loading so the advertisement fills
			// its parent.
			ViewGroup.LayoutParams pa = apv.getLayoutParams();
			pa.height = ViewGroup.LayoutParams.MATCH_PARENT;
			pa.width = ViewGroup.LayoutParams.MATCH_PARENT;
			apv.setLayoutParams(pa);
			((IAdvertisementView) apv).startLoadAdvertise(0);
			
			// The click listener and a show listener with time 0 are attached only after loading
			// has been started.
			apv.setOnClickListener(onClickListener);
			
			executeSetAdvertiseShow(apv,as, 0);		
		}	
		return apv;
	}
	
	/**
	 * 分类页全屏广告
	 * @param adView
	 * @param response
	 * @param layoutId
	 */
	public static void executeFillDataByFirstPage(RelativeLayout adView, AdvertiseResponseDTO response, String layoutId){
		IAdvertisementView vv = (IAdvertisementView) adView;
		vv.FillDataByFirstPage(response, layoutId);
	}

	public static RelativeLayout newInstanceAdsViewForIndieApp(
			RelativeLayout adView, Context mContext) {
		IGetAdvertisementView getAdvertisement = (IGetAdvertisementView) ImplerControl.getInstance().getImpl("advertisement", "IGetAdvertisementView", null);
		if(null!= getAdvertisement){
			// Returns the adView passed in unchanged when the component is missing.
			adView=(RelativeLayout) getAdvertisement.getAdsViewForIndieApp(mContext);
		}else {
			System.out.println("--AdvertisementReflection.java newInstanceAdsViewForIndieApp error");
		}
		return adView;
	}
	
	public static void submitAdvertise(Context context, List<AdsSubmitRequestDTO> adsSubmitInfos){
		ISubmitAdvertise submitAdvertise = (ISubmitAdvertise) ImplerControl.getInstance().getImpl("advertisement", "ISubmitAdvertise", null);
		if(null != submitAdvertise){
			// The whole list is submitted in one call.
			submitAdvertise.submitAdvertise(context, adsSubmitInfos);
		}else {
			System.out.println("--AdvertisementReflection.java submitAdvertise error");
		}
	}

	public static boolean hasAdvertisement(){
		// Asks Components whether the advertisement component is present.
		return Components.hasAdvertisement();
	}


}
