package com.jh.qgp.goodssort.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodssort.factory.CategoryGoodsListActivity;

/**
 * Entry of a category's goods list, and its extras read back.
 */
public class GoodsSortInterface {

	/**
	 * The starter and both getters share these keys; changing one alone loses the extra.
	 */
	private static final String CATEGORY_ID = "categoryid";
	private static final String CATEGORY_NAME = "categoryname";

	public static void startCategoryGoodsListActivity(Context context, String categoryName, String categoryId) {
		Intent intent = new Intent(context, CategoryGoodsListActivity.class);
		intent.putExtra(CATEGORY_NAME, categoryName);
		intent.putExtra(CATEGORY_ID, categoryId);
		context.startActivity(intent);
	}

	public static String getCategoryId(Activity activity) {
		// A null activity or intent gives null, as does a missing extra.
		if (activity != null && activity.getIntent() != null) {
			return activity.getIntent().getStringExtra(CATEGORY_ID);
		}
		return null;
	}

	public static String getCategoryName(Activity activity) {
		if (activity != null && activity.getIntent() != null) {
			return activity.getIntent().getStringExtra(CATEGORY_NAME);
		}
		return null;
	}
}
