package com.jh.news.news.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Comment list laid out at its full height, for use inside the scrolling article page.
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
		// The top two bits of a MeasureSpec hold the mode, so the size has to fit in 30 bits.
		// AT_MOST with this huge size lets every row be measured, and the list takes its full
		// height inside the scrolling page.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
