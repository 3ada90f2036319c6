package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsactive.factory.common.GoodsListActivity;

/**
 * Entry of the activity goods list, and the extras of the goods list screens read back.
 */
public class GoodsShowInterface {

	/**
	 * Keys written by startCommonGoodsListActivity and read back by getCommonId and getCommonName;
	 * keep them in step.
	 */
	private static final String COMMON_ACT_ID = "commonactid";
	private static final String COMMON_THEME_NAME = "commonthemename";
	private static final String APPOINT_ACT_ID = "appointactid";
	private static final String APPOINT_THEME_NAME = "appointthemename";

	/**
	 * 专区商品列表界面
	 * 
	 * @param actId
	 *            专区ID
	 * @param theme
	 *            专区标题
	 */
	public static void startCommonGoodsListActivity(Context context, String actId, String theme) {
		Intent intent = new Intent(context, GoodsListActivity.class);
		intent.putExtra(COMMON_ACT_ID, actId);
		intent.putExtra(COMMON_THEME_NAME, theme);
		context.startActivity(intent);
	}

	public static String getCommonId(Activity activity) {
		return getExtra(activity, COMMON_ACT_ID);
	}

	public static String getCommonName(Activity activity) {
		return getExtra(activity, COMMON_THEME_NAME);
	}

	public static String getAppointId(Activity activity) {
		return getExtra(activity, APPOINT_ACT_ID);
	}

	public static String getAppointName(Activity activity) {
		return getExtra(activity, APPOINT_THEME_NAME);
	}

	/**
	 * Null when the activity or its intent is missing, or when the extra was never put.
	 */
	private static String getExtra(Activity activity, String key) {
		if (activity != null && activity.getIntent() != null) {
			return activity.getIntent().getStringExtra(key);
		}
		return null;
	}
}
