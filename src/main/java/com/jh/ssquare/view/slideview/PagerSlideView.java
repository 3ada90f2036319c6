package com.jh.ssquare.view.slideview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * The square's tab strip over a pager: the personal pager's PagerSlideView, fed with the square's
 * tab list.
 */
public class PagerSlideView extends com.jh.mypersonalpager.pagerslideview.PagerSlideView {

	public PagerSlideView(Context context) {
		super(context);
	}

	public PagerSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(ArrayList<PagerSlideData> pages, FragmentManager fragmentManager) {
		// Copied into a list of the base type, because an ArrayList of the subclass is not an
		// ArrayList of the base class in Java generics.
		super.setData(new ArrayList<com.jh.mypersonalpager.pagerslideview.PagerSlideData>(pages), fragmentManager);
	}
}
