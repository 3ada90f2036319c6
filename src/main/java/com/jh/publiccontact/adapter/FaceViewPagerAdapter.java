package com.jh.publiccontact.adapter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 表情面板的分页。
 */
public class FaceViewPagerAdapter extends PagerAdapter {
	/**
	 * The list is kept by reference; after changing it call notifyDataSetChanged so the pager sees
	 * the new count.
	 */
	private List<View> pageViews;

	public FaceViewPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		// A view can have only one parent; destroyItem removes it so it can be added again later.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
