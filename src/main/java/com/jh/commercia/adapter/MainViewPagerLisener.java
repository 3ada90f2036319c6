package com.jh.commercia.adapter;

import android.support.v4.view.ViewPager;

/**
 * Hands the parts pager's page changes to the column page.
 */
public class MainViewPagerLisener implements ViewPager.OnPageChangeListener {
	/**
	 * Null until setDoTask is called; page events before that are dropped.
	 */
	private IDoTaskOnPageSelected doTask;

	public interface IDoTaskOnPageSelected {
		void doTaskOnPageSelected(int position);

		/** state as ViewPager reports it (1: dragging). */
		void doTaskonPageScrollStateChanged(int state);
	}

	public void setDoTask(IDoTaskOnPageSelected doTask) {
		this.doTask = doTask;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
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
