package com.jh.mctabshellComponent.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the message/contacts shell: one ready-made view per tab.
 */
public class HomePagerAdapter extends PagerAdapter {
	private List<View> listViews;

	public HomePagerAdapter(List<View> listViews) {
		// Copied, so later changes to the caller's list do not change the page count behind the
		// pager.
		this.listViews = new ArrayList<View>(listViews);
	}

	/**
	 * Replaces the pages with the rebuilt tab views.
	 */
	public void notifyDataSetChanged(List<View> listViews) {
		this.listViews = new ArrayList<View>(listViews);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listViews.get(position);
		ViewParent parent = view.getParent();
		// After a rebuild a view may still sit in an old container; it must be detached first or
		// addView throws.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 页面重建后全部刷新
		return POSITION_NONE;
	}
}
