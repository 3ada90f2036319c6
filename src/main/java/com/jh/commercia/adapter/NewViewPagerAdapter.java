package com.jh.commercia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.commercia.bean.PartDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * Pages of a column's parts, each inflated from the page layout (setViewId). The page shown first
 * is handed to the loader (ILoadProNextPartInfo) once it is on screen; later pages are loaded by
 * the column page when selected. Remembers which pages were loaded.
 */
public class NewViewPagerAdapter extends PagerAdapter {
	protected Context context;
	protected List<PartDTO> parts = new ArrayList<PartDTO>();
	private int viewId;
	private ILoadProNextPartInfo loadInfo;
	/**
	 * Built page views by position. recycled holds destroyed views kept for reuse.
	 */
	private SparseArray<View> views = new SparseArray<View>();
	private List<View> recycled = new ArrayList<View>();
	/**
	 * Absent and false both mean "not loaded"; getLoadMap returns null for an absent position.
	 */
	private Map<Integer, Boolean> loadedMap = new HashMap<Integer, Boolean>();
	/**
	 * When true, the next page to become primary that is not yet loaded is handed to loadInfo, and
	 * the flag is cleared.
	 */
	private boolean first = true;
	private boolean resetting;

	/** Loads the part at position into its page view. */
	public interface ILoadProNextPartInfo {
		void loadPart(int position, View view);
	}

	public NewViewPagerAdapter(List<PartDTO> parts, Context context) {
		this.context = context;
		setParts(parts);
	}

	public void setParts(List<PartDTO> parts) {
		this.parts = parts == null ? new ArrayList<PartDTO>() : parts;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public void setLoadInfo(ILoadProNextPartInfo loadInfo) {
		this.loadInfo = loadInfo;
	}

	/** The page view at position, null when it is not built. */
	public View getView(int position) {
		return views.get(position);
	}

	public void setLoadedMap(int position) {
		loadedMap.put(position, true);
	}

	public Boolean getLoadMap(int position) {
		return loadedMap.get(position);
	}

	/** true: load the next page that comes on screen and was not loaded. */
	public void setFirst(boolean first) {
		this.first = first;
	}

	/** The parts changed: every page is rebuilt and loaded again, showing index. */
	public void resetData(ViewPager pager, int index) {
		// Only clears state. The caller must then call notifyDataSetChanged, whose POSITION_NONE
		// answers make the pager rebuild every page.
		views.clear();
		recycled.clear();
		loadedMap.clear();
		first = true;
		resetting = true;
	}

	/** Drops the page views kept for reuse. */
	public void setClearRecycle() {
		recycled.clear();
	}

	@Override
	public int getCount() {
		return parts.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return parts.get(position).getPartName();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// While resetting, every page reports POSITION_NONE so ViewPager destroys and rebuilds it;
		// otherwise pages stay.
		return resetting ? POSITION_NONE : POSITION_UNCHANGED;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Cleared only after super returns, because ViewPager calls getItemPosition inside it.
		// Clearing first would keep the old pages.
		resetting = false;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Reuses a destroyed view when one is kept, else inflates viewId, which must be set before
		// the first page is built.
		View view = recycled.isEmpty() ? LayoutInflater.from(context).inflate(viewId, container, false)
				: recycled.remove(0);
		initPage(view, position);
		views.put(position, view);
		container.addView(view);
		return view;
	}

	/** Prepares a new or reused page view for the part at position. */
	protected void initPage(View view, int position) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// Only drops the entry when it still maps to this view, so a newer view stored under the
		// same position is kept.
		if (views.get(position) == view) {
			views.remove(position);
			// A destroyed page loses its loaded mark, so it is loaded again when rebuilt.
			loadedMap.remove(position);
		}
		recycled.add(view);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// setPrimaryItem runs on every layout pass. Without the first flag the loader would run
		// again and again.
		if (first && loadInfo != null && (getLoadMap(position) == null || !getLoadMap(position))) {
			// Cleared before loadPart, so a nested setPrimaryItem call during loading cannot load
			// the page twice.
			first = false;
			loadInfo.loadPart(position, (View) object);
		}
	}
}
