package com.jh.commercia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * A comment list inside the scrolling detail page: it is as tall as all its rows and does not
 * scroll by itself.
 */
public class CustomExListview extends ExpandableListView {

	public CustomExListview(Context context) {
		super(context);
	}

	public CustomExListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top 2 bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest size
		// allowed. Every row is therefore measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
