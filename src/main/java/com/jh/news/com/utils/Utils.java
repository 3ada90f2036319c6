package com.jh.news.com.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Layout helpers of the article page.
 */
public class Utils {

	/**
	 * Makes an expandable list as tall as all its expanded rows, for use inside a scrolling page.
	 */
	public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		// Rows are measured at most as wide as the list, so text wraps as it will on screen.
		// Before layout the width is 0.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int totalHeight = 0;
		int rows = 0;
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			View groupView = adapter.getGroupView(group, listView.isGroupExpanded(group), null, listView);
			// UNSPECIFIED height yields each row's full natural height.
			groupView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
			totalHeight += groupView.getMeasuredHeight();
			rows++;
			if (listView.isGroupExpanded(group)) {
				for (int child = 0; child < adapter.getChildrenCount(group); child++) {
					// Passing null as convertView builds a fresh view for every row on each call.
					View childView = adapter.getChildView(group, child, child == adapter.getChildrenCount(group) - 1, null,
							listView);
					childView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
					totalHeight += childView.getMeasuredHeight();
					rows++;
				}
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. For example, 2 groups, one expanded with 3 children,
		// gives 5 rows and 4 dividers.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(rows - 1, 0);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
