package com.jh.commercia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The parts pager of a business-news column shown inside the host's own pager: while the user
 * swipes it, the parents may not take the touch, so swiping changes the part, not the column.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With one page or none there is nothing to swipe, so the parents keep horizontal swipes.
		if (getParent() != null && getAdapter() != null && getAdapter().getCount() > 1) {
			// Holds the touch for the whole gesture and releases it on up or cancel.
			getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
					&& ev.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
