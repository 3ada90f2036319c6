package com.jh.mypersonalpager.pagerslideview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages and titles of a PagerSlideView, read from the view's own data list.
 */
public class PagerSlideAdapter extends FragmentPagerAdapter {
	private List<PagerSlideData> datas;

	public PagerSlideAdapter(FragmentManager fm, List<PagerSlideData> datas) {
		super(fm);
		// The list is kept, not copied; changes to it show after the adapter is notified.
		this.datas = datas;
	}

	@Override
	public Fragment getItem(int position) {
		return datas.get(position).getPager();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return datas.get(position).getPagerTitle();
	}
}
