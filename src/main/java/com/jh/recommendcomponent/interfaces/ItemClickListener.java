package com.jh.recommendcomponent.interfaces;

import android.view.View;

/**
 * 点击事件接口
 * 
 * 
 */
public interface ItemClickListener {
	// 单击
	void onItemClick(View view, int position);

	// 长按
	void onItemLongClick(View view, int position);

	// 子View点击
	void onItemSubViewClick(View view, int position);
}
