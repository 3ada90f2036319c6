package com.jh.news.v4;

import android.support.v4.view.ViewPager;

/**
 * Passes the sub-column pager's page changes to the column screen.
 */
public class MainViewPagerLisener implements ViewPager.OnPageChangeListener {

	public interface IDoTaskOnPageSelected {
		void doTaskOnPageSelected(int position);

		void doTaskonPageScrollStateChanged(int state);
	}

	private IDoTaskOnPageSelected doTask;

	public void setDoTask(IDoTaskOnPageSelected doTask) {
		this.doTask = doTask;
	}

	/**
	 * Scroll offsets are not passed on; only selections and state changes reach the screen.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With no target set, selections and scroll states are dropped.
		if (doTask != null) {
			doTask.doTaskOnPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (doTask != null) {
			doTask.doTaskonPageScrollStateChanged(state);
		}
	}
}
