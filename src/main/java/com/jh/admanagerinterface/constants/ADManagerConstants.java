/*
 * String constants for the ad manager. The five key names equal the field names of PlatformADDto.
 * The platform codes are "0" and "1", and the ad-position codes run from "0" (splash) to "3"
 * (recommend list). All codes are strings, so they are compared as text, not numbers.
 */
package com.jh.admanagerinterface.constants;

public class ADManagerConstants {
	
	/**
	 * AdManagerService接口名
	 */
	public static final String ADManagerComponentName = "admanager";
	public static final String ADPLATFORM = "adPlat";//广告平台
	public static final String ADTRAFFICRATE = "adRate";//广告平台流量分配比例
	public static final String ADPOS = "adPos";//广告位置
	public static final String ADID    = "adId";//广告位ID
	public static final String ADAPPID  = "adappid";//广告APPID
	//广告平台
	public static final String ADPLATFORM_TENCENT   = "0";//腾讯SDK
	public static final String ADPLATFORM_BAIDU  = "1";//百度SDK
	
	//广告位
	public static final String ADPOS_SPLASH   = "0";//开屏页面广告
	public static final String ADPOS_INTERSTITIAL    = "1";//插屏广告
	public static final String ADPOS_BANNER   = "2";//BannerAD页面广告
	public static final String ADPOS_RECOMMEND          = "3";//推荐列表广告
	
}
