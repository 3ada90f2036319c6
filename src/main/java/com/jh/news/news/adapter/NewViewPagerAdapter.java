package com.jh.news.news.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Pager adapter whose pages are inflated from one layout and filled by the screen: the screen
 * loads a page's data (ILoadProNextPartInfo) and marks it loaded, the adapter keeps the page
 * views by position and tells the screen when one is destroyed.
 */
public abstract class NewViewPagerAdapter extends PagerAdapter {

	/**
	 * Fills a page with its data.
	 */
	public interface ILoadProNextPartInfo {
		void loadPart(int position, View view);
	}

	/**
	 * Frees a page that leaves the pager.
	 */
	public interface ILoadDestoryNextPartInfo {
		void destroyPart(int position, View view);
	}

	protected Context context;
	protected int viewId;
	protected ILoadProNextPartInfo loadInfo;
	protected ILoadDestoryNextPartInfo destoryPart;
	/**
	 * Page views by position; a page keeps its view until the pager destroys it.
	 */
	private HashMap<Integer, View> tmpViews = new HashMap<Integer, View>();
	/**
	 * Positions whose page has been filled with data.
	 */
	private Set<Integer> loadedPositions = new HashSet<Integer>();
	/**
	 * Only while this is true does instantiateItem fill a page itself.
	 */
	private boolean first = true;

	public NewViewPagerAdapter(Context context) {
		this.context = context;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public void setLoadInfo(ILoadProNextPartInfo loadInfo) {
		this.loadInfo = loadInfo;
	}

	public void setDestoryPart(ILoadDestoryNextPartInfo destoryPart) {
		this.destoryPart = destoryPart;
	}

	/**
	 * When set, the next page made is loaded at once (the others wait for the screen).
	 */
	public void setFirst(boolean first) {
		this.first = first;
	}

	public HashMap<Integer, View> getTmpViews() {
		return tmpViews;
	}

	public View getView(int position) {
		return tmpViews.get(position);
	}

	public Boolean getLoadMap(int position) {
		return loadedPositions.contains(position);
	}

	public void setLoadedMap(int position) {
		loadedPositions.add(position);
	}

	/**
	 * Forgets the loaded marks of pages the pager no longer holds, so they are filled again when
	 * made again.
	 */
	public void setClearRecycle() {
		// Loops over a copy, because removing from the set while iterating over it would throw
		// ConcurrentModificationException.
		for (Integer position : new HashSet<Integer>(loadedPositions)) {
			if (!tmpViews.containsKey(position)) {
				loadedPositions.remove(position);
			}
		}
	}

	/**
	 * Drops every page, as after the list of pages changed; the pager shows position next.
	 */
	public void resetData(ViewPager pager, int position) {
		pager.removeAllViews();
		tmpViews.clear();
		loadedPositions.clear();
		// With first set again, the next page made is filled at once, as after construction.
		first = true;
	}

	/**
	 * The view of a page; by default the layout set with setViewId.
	 */
	protected View createView(ViewGroup container, int position) {
		return LayoutInflater.from(context).inflate(viewId, container, false);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = tmpViews.get(position);
		if (view == null) {
			view = createView(container, position);
			tmpViews.put(position, view);
		}
		// addView throws if the view still has a parent, so a kept view is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		// Only one page is filled here, then first turns false; the other pages stay empty until
		// the screen calls loadPart and setLoadedMap.
		if (first && loadInfo != null && !getLoadMap(position)) {
			first = false;
			loadInfo.loadPart(position, view);
			setLoadedMap(position);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// A destroyed page forgets both its view and its loaded mark, so it is made and filled
		// again when it comes back.
		tmpViews.remove(position);
		loadedPositions.remove(position);
		if (destoryPart != null) {
			destoryPart.destroyPart(position, view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
