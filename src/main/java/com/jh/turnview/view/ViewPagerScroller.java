package com.jh.turnview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller with a fixed page-change duration, put into a ViewPager in place of its own.
 */
public class ViewPagerScroller extends Scroller {
	// 翻页时间(毫秒)
	private int mScrollDuration = 800;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * The duration passed in is ignored; every page change takes mScrollDuration, which is 800 ms.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	/**
	 * Without this override, the four-argument form would use Scroller's default duration.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	/**
	 * 替换ViewPager的mScroller
	 */
	public void initViewPagerScroll(ViewPager viewPager) {
		try {
			// Reaches ViewPager's private mScroller. If the field is absent or renamed, the
			// exception is printed and the pager keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
