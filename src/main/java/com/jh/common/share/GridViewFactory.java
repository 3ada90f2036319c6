package com.jh.common.share;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

/** Makes the grid the share targets are laid out in. */
public class GridViewFactory {

	/** iconSize 1 is the normal size; larger values give wider columns. */
	public static GridView getGridView(Context context, int iconSize) {
		GridView gridView = new GridView(context);
		float density = context.getResources().getDisplayMetrics().density;
		// 64 dp per size step, with values below 1 counted as 1. At density 2 and iconSize 2 this
		// is 256 px.
		gridView.setColumnWidth((int) (64 * density * Math.max(1, iconSize)));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setGravity(Gravity.CENTER);
		return gridView;
	}
}
