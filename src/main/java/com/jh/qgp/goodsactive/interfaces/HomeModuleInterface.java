/*
 * Starts FixedCategoryDetailsActivity with the zone id, title and second-level row id as intent
 * extras, and reads them back on the receiving side. The key constants are private, so writing and
 * reading stay paired within this class. Each getter returns its default, null or 0, when the
 * activity, its intent or the extra is missing.
 */
package com.jh.qgp.goodsactive.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsactive.activiey.FixedCategoryDetailsActivity;

public class HomeModuleInterface {

	private static final String FIXED_CATEGORY_ID = "fixed_category_id";//传入分类的ID
	private static final String FIXED_CATEGORY_NAME = "fixed_category_name";//传入专区名称
	private static final String FIXED_CATEGORY_ROWID = "fixed_category_rowid";//传入二级分类的rowid

	/**
	 * 专区  二级4宫格界面
	 * Params ID 专区ID theme 专区标题  RowId 二级分类的rowID
	 */
	public static void startFixedCategoryDetailsActivity(Context context,String ID, String theme, int RowId) {
		Intent intent = new Intent(context, FixedCategoryDetailsActivity.class);
		intent.putExtra(FIXED_CATEGORY_ID, ID);
		intent.putExtra(FIXED_CATEGORY_NAME, theme);
		intent.putExtra(FIXED_CATEGORY_ROWID, RowId);
		context.startActivity(intent);
	}
	
	/**
	 * 获取Id
	 */
	public static String getFixedCategoryId(Activity activity) {
		String goodsID = null;
		if (null != activity) {
			Intent incomeintent = activity.getIntent();
			if (incomeintent != null) {
				goodsID = incomeintent.getStringExtra(FIXED_CATEGORY_ID);
			}
		}
		return goodsID;
	}
	
	/**
	 * 获取专区ID
	 */
	public static String getThemeId(Activity activity) {
		String theme = null;
		if (null != activity) {
			Intent incomeintent = activity.getIntent();
			if (incomeintent != null) {
				theme = incomeintent.getStringExtra(FIXED_CATEGORY_ID);
			}
		}
		return theme;
	}
	
	/**
	 * 获取分类ID
	 */
	public static int getThemeRowId(Activity activity) {
		int RowId = 0;
		if (null != activity) {
			Intent incomeintent = activity.getIntent();
			if (incomeintent != null) {
				// 0 is also the result for a null activity or intent, so a caller cannot tell a
				// missing row id from a row id of 0.
				RowId = incomeintent.getIntExtra(FIXED_CATEGORY_ROWID,0);
			}
		}
		return RowId;
	}
	
	/**
	 * 获取专区name
	 */
	public static String getThemeName(Activity activity) {
		String theme = null;
		if (null != activity) {
			Intent incomeintent = activity.getIntent();
			if (incomeintent != null) {
				theme = incomeintent.getStringExtra(FIXED_CATEGORY_NAME);
			}
		}
		return theme;
	}
}
