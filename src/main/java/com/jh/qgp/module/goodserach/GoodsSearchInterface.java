/*
 * Opens the goods search screen with an initial search text and lets that screen read the text
 * back; both methods use the same extra key, so the sender and reader stay in step.
 */
package com.jh.qgp.module.goodserach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.module.goodserach.activity.SearchActivity;

public class GoodsSearchInterface {

	private static final String SEARCH_NAME = "searchcontent";
	
	/** 
	 * 开启商品搜索界面
	 * <p>
	* @Title: startSearchGoodsListActivity
	* @param context
	* @param searchcontent  传递过去的搜索内容  
	* @return void    
	 */
	public static void startSearchGoodsListActivity(Context context, String searchcontent) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra(SEARCH_NAME, searchcontent);
		context.startActivity(intent);
	}
	
	/**
	 * 获取搜索内容
	 * 
	 * @param activity
	 * @return
	 */
	public static String getSearchContent(Activity activity) {
		if (activity != null) {
			Intent intent = activity.getIntent();
			if (intent != null) {
				return intent.getStringExtra(SEARCH_NAME);
			}
		}
		// Null when the activity, its intent or the "searchcontent" extra is missing.
		return null;
	}
}
