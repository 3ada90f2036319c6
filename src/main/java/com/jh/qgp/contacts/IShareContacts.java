/*
 * Two integer share-type codes, 7 for an order share and 8 for a goods share.
 */
package com.jh.qgp.contacts;

public interface IShareContacts {
	
	/**
	 * 分享订单对应的分享类型
	 */
	public static final int ORDERSHARE_TYPE_SOURSE = 7;
	
	/**
	 * 分享商品的分享类型
	 */
	public static final int GOODSSHARE_TYPE_SOURSE = 8;
}
