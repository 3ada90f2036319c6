/*
 * Holds the read-state flag values stored in the message table and the notification codes carried
 * by incoming notices, and tells whether a code is an e-commerce notice.
 */
package com.jh.qgp.message.contacts;

import android.text.TextUtils;

public class MessageContacts {

	/**0-未读*/
	public static final String MSG_NO_READ = "0";
	/**1-已读*/
	public static final String MSG_HAS_READ = "1";

	/**电商通知消息*/
	public static final String MSG_GOODS = "电商消息";

	/**
	 * 1.amq的通知信息——支付失败 （BTP003）
	 */
	@Deprecated
	public final static String ALIPAYFAILED_NOTIFY = "BTP003";
	/**
	 * 2.amq的通知信息——订单信息 (BTP002)
	 */
	public final static String ORDERINFO_NOTIFY = "BTP002";

	/**
	 * 3.amq的通知消息——C方状态改变 (CfStateChange)
	 */
	@Deprecated
	public final static String CFSTATECHANGE_NOTIFY = "CfStateChange";
	/**
	 * 4.amq的通知消息——商品信息 (BTP001)
	 */
	public final static String GOODSINFO_NOTIFY = "BTP001";

	/**
	 * 5.amq的通知消息——评论消息(BTP004)
	 */
	public final static String COMMENT_NOTIFY = "BTP004";
	/**
	 * 6.amq的通知消息——ZPH (ZPHNotice)
	 * */
	public final static String ZPH_NOTIFY = "ZPHNotice";

	/**
	 * 判断是否是电商通知信息
	 * @param code
	 * @return
	 */
	public static boolean IsBTPMesssage(String code){

		// A null or empty code is never an e-commerce notice.
		if(TextUtils.isEmpty(code)){
			return false;
		}
		// Only these four codes count, compared case-sensitively; the deprecated "BTP003" and
		// "CfStateChange" both give false.
		if (GOODSINFO_NOTIFY.equals(code) || ORDERINFO_NOTIFY.equals(code) || COMMENT_NOTIFY.equals(code) || ZPH_NOTIFY.equals(code)) {
			return true;
		}
		return false;
	}
}
