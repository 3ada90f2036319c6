/*
 * Integer constants used as advertisement request parameters: one type code, an ad count of five,
 * and three numbered placement codes.
 */
package com.jh.qgp.contacts;

public interface IAdvertiseContacts {
	
	/**
	 * 广告类型
	 */
	public final int ADSTYPE = 26;
	
	/**
	 * 广告个数
	 */
	public final int ADSNUM = 5;
	
	/**
	 * 首屏广告
	 */
	public final int ADS_START_INTERFACE = 4;
	
	/**
	 * 商品详情
	 */
	public final int ADS_GOODS_DETAILS = 5;
	
	/**
	 *商品详情推广佣金
	 */
	public final int ADS_GOODS_PROMOTION = 6;
}
