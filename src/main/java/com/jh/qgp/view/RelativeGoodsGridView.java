package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of related goods inside the detail page's scroll view: it is as tall as all its rows, so
 * the page scrolls instead of the grid.
 */
public class RelativeGoodsGridView extends GridView {

	public RelativeGoodsGridView(Context context) {
		super(context);
	}

	public RelativeGoodsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid measure all its rows. The shift keeps the value
		// clear of the two mode bits a MeasureSpec packs in.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
