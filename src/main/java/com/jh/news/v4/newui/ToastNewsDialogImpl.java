package com.jh.news.v4.newui;

import com.jh.news.com.message.AppMessage;

/**
 * The screen in front that shows a pushed news item in-app.
 */
public interface ToastNewsDialogImpl {
	void receivedNews(AppMessage newNews);
}
