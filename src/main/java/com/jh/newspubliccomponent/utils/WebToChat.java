package com.jh.newspubliccomponent.utils;

import android.content.Context;
import android.text.TextUtils;

import com.DependencyManage.ContactReflection;

/**
 * Handles the article page's "jhoabrowser" links that lead to the chat about the article.
 */
public class WebToChat {

	/**
	 * Opens the friends' chat of the news item; answers whether the link was taken.
	 */
	public static boolean gotoContact(String url, Context context, String newsId) {
		if (TextUtils.isEmpty(url) || !url.startsWith("jhoabrowser") || TextUtils.isEmpty(newsId)) {
			return false;
		}
		ContactReflection.startActvity(context, newsId, "好友热聊", true);
		return true;
	}
}
