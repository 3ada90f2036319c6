package com.jh.search.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls sideways (hot keys, filter parts).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mOffsetX;
	private int mMaxX;
	private float mDownX;
	private float mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any adapter change triggers a relayout, and that rebuilds every child.
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// The observer moves to the new adapter, so the old one no longer triggers layouts.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts scrolled to its left edge.
		mOffsetX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// Selection is not supported. getSelectedView is always null and setSelection does
		// nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		if (mAdapter != null) {
			// Every item is built without a convertView just to be measured. The tallest one sets
			// the height unless the height is EXACTLY.
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int measuredHeight = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: height + getPaddingTop() + getPaddingBottom();
		// The width is always the spec's size, even under UNSPECIFIED, where it may be 0.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// All children are dropped and rebuilt from the adapter on every layout. No views are
		// recycled.
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
		int x = getPaddingLeft();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));
			int w = child.getMeasuredWidth();
			// Children shift left by mOffsetX. Those scrolled out of sight are still built and
			// laid out.
			child.layout(x - mOffsetX, getPaddingTop(), x - mOffsetX + w, getPaddingTop() + child.getMeasuredHeight());
			x += w;
		}
		// This is how far the content overflows. 500 px of items in a 300 px view with no padding
		// gives 200, and it is 0 when everything fits.
		mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = event.getX();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag starts once the finger has moved past the touch slop from the down point.
			// Smaller movement stays a tap.
			if (Math.abs(event.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// Moving the finger left raises the offset, which is clamped to [0, mMaxX].
				mOffsetX = Math.max(0, Math.min(mMaxX, mOffsetX + (int) (mLastX - event.getX())));
				mLastX = event.getX();
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Child i is adapter position i, because children are added in order from 0. Only x is
			// tested, against bounds that already include the scroll.
			if (!mDragging) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
			}
			return true;
		// Cancel falls through to here. mDragging is reset by the next down.
		default:
			return super.onTouchEvent(event);
		}
	}
}
