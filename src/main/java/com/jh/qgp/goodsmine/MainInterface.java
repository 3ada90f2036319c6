/*
 * Entry points from the main app into this module. startHomePager is empty, and
 * getOrderDetailIntent builds an Intent for GoodsDetailActivity that carries the order id.
 */
package com.jh.qgp.goodsmine;

import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goods.activity.GoodsDetailActivity;

/**********
 * QGP模块对于主项目的入口
 ***********/
public class MainInterface {

	private static final String ORDER_ID = "orderid";
	public static final String HOME_TAB_ID = "hometabid";

	public static void startHomePager(Context context) {
	}

	public static Intent getOrderDetailIntent(Context context, String orderId) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		// Stored under the key "orderid", so the receiving screen has to read that same key.
		intent.putExtra(ORDER_ID, orderId);
		return intent;
	}
}
