package com.jh.news.AtlastView;

import android.content.Context;
import android.util.AttributeSet;

import com.jh.common.about.view.PullToRefreshView;

/**
 * Pull-to-refresh frame around the picture column's MultiColumnListView.
 */
public class PullToRefreshView_PLA extends PullToRefreshView {

	/**
	 * Both constructors only pass through to PullToRefreshView.
	 */
	public PullToRefreshView_PLA(Context context) {
		super(context);
	}

	public PullToRefreshView_PLA(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
