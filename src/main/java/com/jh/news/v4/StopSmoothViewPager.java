package com.jh.news.v4;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager that jumps to a chosen page without the sliding animation.
 */
public class StopSmoothViewPager extends ViewPager {

	public StopSmoothViewPager(Context context) {
		super(context);
	}

	public StopSmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item) {
		// Every setCurrentItem(int), including tab taps from PluginScrollViewNew, jumps without
		// animation.
		super.setCurrentItem(item, false);
	}
}
