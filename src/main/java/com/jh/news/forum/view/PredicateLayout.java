package com.jh.news.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when one does not fit (tags and
 * pictures of a forum post).
 */
public class PredicateLayout extends ViewGroup {

	private int spacing;

	public PredicateLayout(Context context) {
		this(context, null);
	}

	public PredicateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same 4dp gap separates items on a line and lines from each other.
		spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width left for children once padding is removed.
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child may be at most the line width and any height it wants.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// x > 0 keeps a child wider than the line on the current line when it is first,
			// instead of wrapping to leave an empty line.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			// The gap after each child counts when testing the next one. Width 100, spacing 4,
			// children 40 and 50: the second starts at 44 and ends at 94, so it fits; a third of
			// 10 would end at 108 and wraps.
			x += child.getMeasuredWidth() + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// resolveSize takes the exact height when the spec is exact and caps it under at-most.
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		// The width always takes the spec size, even for wrap_content.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// This must repeat onMeasure's wrapping rule exactly, or children land on other lines than
		// the measured height allows for.
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
					getPaddingTop() + y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
