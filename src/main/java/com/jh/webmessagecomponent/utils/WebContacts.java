/*
 * Holds the product type and second type codes that WebMessageHandler and WebMessageReceiver match
 * against incoming messages, plus the coupon notification titles and codes.
 */
package com.jh.webmessagecomponent.utils;

/**
 * 会员相关常量
 * 
 */
public class WebContacts {
	//会员消息productType
	public static String MEMBERSMESSAGE_PRODUCTTYPE = "12";
	public static String MEMBERSMESSAGE_NAME = "会员消息";

	/**
	 * 优惠券消息类型
	 */
	public static String COUPONMESSAGE_PRODUCTTYPE = "3";
	public static String COUPONMESSAGE_SECONDPRODUCTTYPE_OVERDUE = "6";//即将过期
	public static String COUPONMESSAGE_SECONDPRODUCTTYPE_SEND = "5";//发券成功通知

	public static String COUPONMESSAGE_SECONDPRODUCTTYPE_SEND_NAME = "有一张优惠券等您领取";
	public static String COUPONMESSAGE_SECONDPRODUCTTYPE_OVERDUE_NAME = "有一张优惠券即将过期";

	/**
	 * Each code string, like each title above, goes with the send or overdue second type in its
	 * name.
	 */
	public static String COUPONMESSAGE_SECONDPRODUCTTYPE_SEND_CODE= "VipOnlyCoupon";
	public static String COUPONMESSAGE_SECONDPRODUCTTYPE_OVERDUE_CODE= "VipOnlyCouponExpire";

}
