package com.jh.news.AtlastView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Two-column list of the picture (atlas) column.
 */
public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context) {
		super(context);
		// Both constructors fix two columns.
		setNumColumns(2);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
	}
}
