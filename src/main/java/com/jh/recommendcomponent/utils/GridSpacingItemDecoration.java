package com.jh.recommendcomponent.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the columns of a grid (and on its outer edges when includeEdge), plus a gap of
 * rowSpacing pixels between rows.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int spanCount;
	private int spacing;
	private boolean includeEdge;
	private int rowSpacing;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int rowSpacing) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
		this.rowSpacing = rowSpacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// A view that is being removed or is not yet bound has no adapter position (-1), and it
		// gets no offsets.
		if (position < 0) {
			return;
		}
		// Each item is assumed to take one column.
		int column = position % spanCount;
		if (includeEdge) {
			// With spanCount 3 and spacing 12, the left/right offsets are 12/4, 8/8 and 4/12.
			// Every gap and edge is then 12.
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
		} else {
			// With spanCount 3 and spacing 12, the left/right offsets are 0/8, 4/4 and 8/0. Gaps
			// between columns are 12 and the edges get none.
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;
		}
		// The first row gets no top offset, so rowSpacing falls only between rows.
		if (position >= spanCount) {
			outRect.top = rowSpacing;
		}
	}
}
