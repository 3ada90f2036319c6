package com.jh.news.v4.newui;

import android.content.Context;

import com.jh.news.news.activity.NewsDialog;

/**
 * In-app notice of a pushed news item: its title, with "close" (left) and "read" (right).
 */
public class NewsPushDialog extends NewsDialog {

	public NewsPushDialog(Context context, String title, boolean cancelable) {
		super(context, title, cancelable);
		setLeftMsg("关闭");
		setRightMsg("查看");
	}
}
