package com.view.Interface;

import android.content.Context;
import android.view.View;

import com.jh.news.news.model.ReturnNewsDTO;

/**
 * One row style of the recommended-news list.
 */
public interface INewsActiveItem {
	/**
	 * Builds the row view once; setData is then called each time the row is bound again.
	 */
	View getView(Context context);

	/**
	 * isRead comes from the adapter's set of news ids read on this device.
	 */
	void setData(ReturnNewsDTO newsDTO, boolean isRead);
}
