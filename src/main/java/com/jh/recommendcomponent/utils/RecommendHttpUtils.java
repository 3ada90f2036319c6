/*
 * Builds the service URLs for the recommend component from base addresses held in AddressConfig
 * under fixed keys. The getPromoAppId and getRecommendData methods append a fixed service path to
 * the ZPH and LBP base addresses.
 */
package com.jh.recommendcomponent.utils;

import com.jh.common.app.application.AddressConfig;

public class RecommendHttpUtils {
	
	/**
	 * ZPH 地址
	 * @return
	 */
	public static String getUrlBaseZph() {
		String urlBase = AddressConfig.getInstance().getAddress("ZPHAddress");
		return urlBase;
	}
	/**
	 * BTP 地址
	 * @return
	 */
	public static String getUrlBaseBtp() {
		String urlBase = AddressConfig.getInstance().getAddress("BTPAddress");
		return urlBase;
	}
	/**
	 * LBP 地址
	 * @return
	 */
	public static String getLBPAddress() {
		String urlBase = AddressConfig.getInstance().getAddress("LBPAddress");
		return urlBase;
	}
	/**
	 * ItemRec 地址
	 * @return
	 */
	public static String getItemRecAddress() {
		String urlBase = AddressConfig.getInstance().getAddress("ItemRecAddress");
		return urlBase;
	}

	/**
	 * 获取发起者appId的接口地址
	 * @return
	 */
	public static String getPromoAppId() {
		// The path is joined directly to the base address, so the configured address must already
		// end with its separator.
		return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.PromoBusinessSV.svc/GetPromoAppId";
	}
	/**
	 * 获取推荐窗口数据的接口地址
	 * @return
	 */
	public static String getRecommendData() {
		return getLBPAddress() + "Pelmedor.AMP.LBP.SV.QuerySV.svc/GetSideslipList";
	}
}
