package com.jh.commercia.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.commercia.bean.ReturnPartDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip of a column's parts: one tab per part, the selected one highlighted and scrolled
 * into view; a tap shows its page. A part with unread news gets a red dot with the count.
 */
public class PluginScrollViewCommercia extends HorizontalScrollView {
	private LinearLayout tabs;
	/**
	 * parts and newCounts are parallel lists: index i of each belongs to tab i.
	 */
	private List<ReturnPartDTO> parts = new ArrayList<ReturnPartDTO>();
	private List<Integer> newCounts = new ArrayList<Integer>();
	private ViewPager viewPager;
	private int selected;

	public PluginScrollViewCommercia(Context context) {
		super(context);
		init();
	}

	public PluginScrollViewCommercia(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(getContext());
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs);
	}

	/** Shows one tab per part; counts of parts still present are kept. */
	public void setTestList(List<ReturnPartDTO> list) {
		// Counts carry over by part id, so a reordered or reloaded list keeps each part's red dot.
		List<Integer> counts = new ArrayList<Integer>();
		for (ReturnPartDTO part : list) {
			int old = indexOf(part.getPartId());
			counts.add(old >= 0 ? newCounts.get(old) : 0);
		}
		// Copied, so later changes to the caller's list cannot shift tabs against counts.
		parts = new ArrayList<ReturnPartDTO>(list);
		newCounts = counts;
		tabs.removeAllViews();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < parts.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(position);
					}
					buttonSelected(position);
				}
			});
			tabs.addView(tab);
		}
		// Keeps the highlight on an existing tab when the new list is shorter. An empty list
		// leaves selected at 0 with no tab.
		if (selected >= parts.size()) {
			selected = 0;
		}
		refreshTabs();
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/** Highlights the tab at position and scrolls it into view. */
	public void buttonSelected(int position) {
		selected = position;
		refreshTabs();
		final View tab = tabs.getChildAt(position);
		if (tab != null) {
			// Posted so that laid-out positions are used. It centres the tab: a tab at 300, 100
			// wide, in a 400-wide strip scrolls to 150. The scroll is never below 0.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(Math.max(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0), 0);
				}
			});
		}
	}

	/** Sets the unread count of the part (0 removes its dot). */
	public void hasNew(String partId, int count) {
		int index = indexOf(partId);
		// Unknown part ids are ignored.
		if (index >= 0) {
			newCounts.set(index, count);
			refreshTabs();
		}
	}

	/** Whether the part at position has unread news. */
	public boolean hasNew(int position) {
		return position >= 0 && position < newCounts.size() && newCounts.get(position) > 0;
	}

	private int indexOf(String partId) {
		for (int i = 0; i < parts.size(); i++) {
			// Ids match ignoring case, and parts without an id never match.
			if (parts.get(i).getPartId() != null && parts.get(i).getPartId().equalsIgnoreCase(partId)) {
				return i;
			}
		}
		return -1;
	}

	private void refreshTabs() {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			String name = parts.get(i).getPartName() == null ? "" : parts.get(i).getPartName();
			// A positive count adds a dot and the number after the name.
			tab.setText(newCounts.get(i) > 0 ? name + " \u25CF" + newCounts.get(i) : name);
			tab.setTextColor(i == selected ? Color.RED : Color.DKGRAY);
		}
	}
}
