package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsactive.activiey.PromotionActiveListActivity;

/**
 * Entry of the promotion (满减) page, and its extras read back.
 */
public class ActiveModuleInterface {

	/**
	 * Extra keys written by startPromotionActiveActivity and read by the getters below; change
	 * them together.
	 */
	private static final String PROMOTION_ACT_ID = "promotionactid";
	private static final String PROMOTION_THEME_NAME = "promotionthemename";

	/**
	 * 满减专区界面
	 * 
	 * @param actId
	 *            专区ID
	 * @param theme
	 *            专区标题
	 */
	public static void startPromotionActiveActivity(Context context, String actId, String theme) {
		Intent intent = new Intent(context, PromotionActiveListActivity.class);
		intent.putExtra(PROMOTION_ACT_ID, actId);
		intent.putExtra(PROMOTION_THEME_NAME, theme);
		context.startActivity(intent);
	}

	/**
	 * Null when the activity or its intent is missing, or when this extra was never put.
	 */
	public static String getProActid(Activity activity) {
		if (activity != null && activity.getIntent() != null) {
			return activity.getIntent().getStringExtra(PROMOTION_ACT_ID);
		}
		return null;
	}

	public static String getThemeName(Activity activity) {
		if (activity != null && activity.getIntent() != null) {
			return activity.getIntent().getStringExtra(PROMOTION_THEME_NAME);
		}
		return null;
	}
}
