/*
 * Base PagerAdapter that builds each page from a layout id, hands it to an ILoadProNextPartInfo
 * loader to fill, and tracks live pages by position. instantiateItem reuses a view from the
 * recycle list or inflates a new one, records it in tmpViews and adds it to the pager. destroyItem
 * reverses that and returns views of one named class to the recycle list. setViewId must be called
 * before the first page is built.
 */
package com.jh.turnview.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

	protected Context context;
	
	private ILoadProNextPartInfo loadInfo;    //加载显示数据接口
	
	public ILoadProNextPartInfo getLoadInfo() {
		return loadInfo;
	}

	public void setLoadInfo(ILoadProNextPartInfo loadInfo) {
		this.loadInfo = loadInfo;
	}

	/**
	 * Called once per built page with its pager position and view; the implementer binds data to
	 * the view here.
	 */
	public interface ILoadProNextPartInfo {
		public void loadPart(int position, View view);
	}
	private HashMap<Integer, View> tmpViews = new HashMap<Integer, View>();
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			View view = (View) object;
			tmpViews.remove(position);

			((ViewPager) container).removeView(view);
			// Only views whose runtime class name equals this exact string are kept for reuse;
			// other destroyed pages are dropped, and the contains check stops a view from being
			// listed twice.
			if (((View) object).getClass().getName()
					.equals("com.ixririo.category.view.CategoryStoryView")) {
				if (!recycleViewsMVP.contains((View) object)) {
					recycleViewsMVP.add((View) object);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages still recorded in tmpViews stay; any other object reports POSITION_NONE, so
		// notifyDataSetChanged makes the pager remove it.
		return tmpViews.containsValue(object) ? POSITION_UNCHANGED : POSITION_NONE;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public void finishUpdate(View container) {

	}

	public HashMap<Integer, View> getTmpViews() {
		return tmpViews;
	}
	
	public View getView(int position){
		return tmpViews.get(position);
	}
	
	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}
	
	/**
	 * 记录可重用的mvpView
	 */
	private List<View> recycleViewsMVP = new ArrayList<View>();
	
	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
	
	/**
	 * Clears both the position tracking and the recycle pool, so later pages are all inflated
	 * fresh.
	 */
	public void resetData() {
		tmpViews.clear();
		recycleViewsMVP.clear();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		try {
			// A collected reusable view is taken first, and a new view is inflated only when none is held.
			view = recycleViewsMVP.isEmpty() ? initView() : recycleViewsMVP.remove(0);

			tmpViews.put(position, view);
			if (loadInfo != null) {
				loadInfo.loadPart(position, view);
			}
			if (view != null) {
				((ViewPager) container).addView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public void restoreState(Parcelable restoredState, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void startUpdate(View container) {
		
	}
	
	
	private int id;
	
	
	/**
	 * Sets the view id;
	 * @param id
	 */
	public void setViewId(int id){
		this.id = id;
	}
	
	/**
	 * Initializes the view.
	 * @return View.
	 */
	public View initView(){
		return View.inflate(getContext(),id,null);
	}
	
	public Context getContext(){
		return context;
	}
}
