/*
 * Supplies a NewsListView as the INewsActive view, building a new one on every getView call.
 */
package com.view;

import android.content.Context;
import android.view.View;

import com.jh.newsinterface.interfaces.INewsActive;

public class NewsActiveListView implements INewsActive {

	private NewsListView newsListView;
	
	@Override
	public View getView(Context context) {
		 newsListView = new NewsListView(context);
		return newsListView;
	}

}
