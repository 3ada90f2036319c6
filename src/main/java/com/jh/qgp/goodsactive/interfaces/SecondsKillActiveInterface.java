/*
 * Starts SecondsKillActiveActivity and reads its extras back through private keys, so the launch
 * methods and the getters have to stay together in this class. Both getters return null when the
 * activity, its intent or the extra is missing.
 */
package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsactive.activiey.SecondsKillActiveActivity;

/******************************
 * 秒杀入口
 * 
 *******************************/
public class SecondsKillActiveInterface {

	private static final String SECKILL_ACT_ID = "seckillactid";
	private static final String SECKILL_THEME_NAME = "seckillthemename";

	/**
	 * 专区 秒杀界面
	 * 
	 * @param goodsID
	 *            专区ID
	 * @param theme
	 *            专区标题
	 */
	public static void startSecondsKillActiveActivity(Context context,
			String goodsID, String theme) {
		Intent intent = new Intent(context, SecondsKillActiveActivity.class);
		intent.putExtra(SECKILL_ACT_ID, goodsID);
		intent.putExtra(SECKILL_THEME_NAME, theme);
		context.startActivity(intent);
	}

	/**
	 * 商品管理秒杀界面
	 * 
	 */
	public static void startSecondsKillDetailsActivity(Context context) {
		// Starts the same activity with no extras, so in this case getProActid and getThemeName
		// both return null on that screen.
		Intent intent = new Intent(context, SecondsKillActiveActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 获取活动Id
	 */
	public static String getProActid(Activity activity) {
		String goodsID = null;
		if (null != activity) {
			Intent incomeintent = activity.getIntent();
			if (incomeintent != null) {
				goodsID = incomeintent.getStringExtra(SECKILL_ACT_ID);
			}
		}
		return goodsID;
	}

	public static String getThemeName(Activity activity) {
		String theme = null;
		if (null != activity) {
			Intent incomeintent = activity.getIntent();
			if (incomeintent != null) {
				theme = incomeintent.getStringExtra(SECKILL_THEME_NAME);
			}
		}
		return theme;
	}

}
