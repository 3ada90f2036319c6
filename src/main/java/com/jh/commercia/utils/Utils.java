package com.jh.commercia.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * View helpers of the business-news pages.
 */
public class Utils {

	/**
	 * Makes a comment list inside a scrolling page as tall as all its expanded rows, so it does not
	 * scroll by itself.
	 */
	public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		// AT_MOST with the list's current width makes rows wrap as they would on screen; before
		// layout that width is 0.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		int height = 0;
		int rows = 0;
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			// Fresh views (no convertView) measured with an UNSPECIFIED height report each row's
			// full natural height.
			View groupView = adapter.getGroupView(group, true, null, listView);
			groupView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
			height += groupView.getMeasuredHeight();
			rows++;
			if (listView.isGroupExpanded(group)) {
				for (int child = 0; child < adapter.getChildrenCount(group); child++) {
					View childView = adapter.getChildView(group, child, child == adapter.getChildrenCount(group) - 1,
							null, listView);
					childView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
					height += childView.getMeasuredHeight();
					rows++;
				}
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 40 with a divider of 2 give 124.
		params.height = height + listView.getDividerHeight() * Math.max(rows - 1, 0);
		listView.setLayoutParams(params);
	}
}
