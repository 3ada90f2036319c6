package com.jh.news.v4;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.news.news.model.ReturnPartDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab strip of a column's sub-columns above their pager: a tap shows that sub-column, the
 * selected tab is highlighted and kept in view, and a sub-column with unread pushed news shows
 * its count.
 */
public class PluginScrollViewNew extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.parseColor("#d63c3c");
	private static final int NORMAL_COLOR = Color.parseColor("#333333");

	private LinearLayout tabs;
	private ViewPager viewPager;
	private List<ReturnPartDTO> parts = new ArrayList<ReturnPartDTO>();
	private Map<String, Integer> newCounts = new HashMap<String, Integer>();
	private String firstPartId;
	private int selected;

	public PluginScrollViewNew(Context context) {
		this(context, null);
	}

	public PluginScrollViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * The sub-column the column opened on (its tab is the first one).
	 */
	public void setFirstPartId(String firstPartId) {
		this.firstPartId = firstPartId;
	}

	/**
	 * Rebuilds every tab. Each click listener holds its own index. The selection is kept when it
	 * is still in range, otherwise it falls back to the first tab.
	 */
	public void setTestList(List<ReturnPartDTO> parts) {
		this.parts = parts != null ? parts : new ArrayList<ReturnPartDTO>();
		tabs.removeAllViews();
		// 12dp in pixels, for example 36 at density 3.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < this.parts.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a pager the tap still moves the highlight.
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
					buttonSelected(index);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (selected >= this.parts.size()) {
			selected = 0;
		}
		refreshTabs();
	}

	public void buttonSelected(int position) {
		selected = position;
		refreshTabs();
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			// Centers the tab, clamped at the left edge. For example, a tab at left 500 and width
			// 100 in a 400-wide strip scrolls to 500 - 150 = 350.
			smoothScrollTo(Math.max(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0), 0);
		}
	}

	/**
	 * Shows count unread news on the sub-column's tab (0 takes the mark away).
	 */
	public void hasNew(String partId, int count) {
		// Counts are kept by partId, so they survive setTestList and follow the sub-column to its
		// new tab.
		if (partId == null) {
			return;
		}
		if (count > 0) {
			newCounts.put(partId, count);
		} else {
			newCounts.remove(partId);
		}
		refreshTabs();
	}

	/**
	 * Whether the tab at position shows unread news.
	 */
	public boolean hasNew(int position) {
		return position >= 0 && position < parts.size() && newCounts.containsKey(parts.get(position).getPartId());
	}

	private void refreshTabs() {
		for (int i = 0; i < tabs.getChildCount() && i < parts.size(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			ReturnPartDTO part = parts.get(i);
			Integer count = newCounts.get(part.getPartId());
			String name = part.getPartName() == null ? "" : part.getPartName();
			// A sub-column named "Local" with 3 unread items reads "Local(3)".
			tab.setText(count == null ? name : name + "(" + count + ")");
			tab.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}
}
