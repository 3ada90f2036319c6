package com.jh.qgp.module.goodserach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (keyword tags) out in rows, left to right, starting a new row when one is
 * full. Children take MarginLayoutParams.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
		// resolveSize caps the wanted size to an EXACTLY or AT_MOST spec from the parent.
		setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only the width matters: child.layout takes coordinates relative to this view, so rows
		// start at its padding.
		layoutFlow(this, r - l);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Other params are converted by generateLayoutParams(LayoutParams), so the
		// MarginLayoutParams casts below hold.
		return p instanceof MarginLayoutParams;
	}

	/**
	 * Measures the children of parent (their params must be MarginLayoutParams) and answers the
	 * width and height that their rows need, padding included.
	 */
	public static int[] measureFlow(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
		int horizontalPadding = parent.getPaddingLeft() + parent.getPaddingRight();
		// An UNSPECIFIED width never wraps and gives one row. Otherwise, e.g., width 300 with
		// padding 10 + 10 leaves 280 per row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
		int x = 0, y = 0, rowHeight = 0, widest = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// The child specs take off padding and margins, so a MATCH_PARENT child fills a whole
			// row.
			child.measure(getChildMeasureSpec(widthMeasureSpec, horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width),
					getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
			int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// With x > 0, a child wider than a row still goes first on a row of its own, and no
			// empty row is left.
			if (x > 0 && x + width > maxWidth) {
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += width;
			rowHeight = Math.max(rowHeight, height);
			widest = Math.max(widest, x);
		}
		// E.g. rows 40 and 50 high give 90 plus the top and bottom padding.
		return new int[] { widest + horizontalPadding, y + rowHeight + parent.getPaddingTop() + parent.getPaddingBottom() };
	}

	/**
	 * Places the measured children of parent in rows within width.
	 */
	public static void layoutFlow(ViewGroup parent, int width) {
		int maxRight = width - parent.getPaddingRight();
		int x = parent.getPaddingLeft(), y = parent.getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap rule as measureFlow, so the rows match the measured height; change both
			// together.
			if (x > parent.getPaddingLeft() && x + childWidth > maxRight) {
				y += rowHeight;
				x = parent.getPaddingLeft();
				rowHeight = 0;
			}
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += childWidth;
			rowHeight = Math.max(rowHeight, childHeight);
		}
	}
}
