package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds one list, grid or scroll view: pulling down at its top refreshes (header), pulling up at
 * its end loads the next page (footer). The owner reports the end of each with
 * onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshViewBtp extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshViewBtp view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshViewBtp view);
	}

	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private TextView mHeaderView;
	private TextView mFooterView;
	private boolean noRefresh;
	private boolean noAddMore;
	private boolean mRefreshing;
	private int mPullState;
	private float mLastY;
	private int mTouchSlop;
	private int mRefreshDistance;

	public PullToRefreshViewBtp(Context context) {
		super(context);
		init();
	}

	public PullToRefreshViewBtp(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// 60dp is both the header and footer height and the pull needed to trigger, e.g. 120px at
		// density 2.
		mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = newStateView();
		mFooterView = newStateView();
	}

	private TextView newStateView() {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header goes at index 0 and the footer last, so the content from the layout is child
		// 1, which getContentView relies on.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshDistance));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshDistance));
	}

	private View getContentView() {
		// With only the header and footer there is no content, and both edge checks then return
		// true.
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	private boolean isContentAtTop() {
		View content = getContentView();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View first = list.getChildAt(0);
			// Position 0 alone is not enough, because the first row may be scrolled partly above
			// the top padding.
			return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
		}
		return content == null || content.getScrollY() <= 0;
	}

	private boolean isContentAtEnd() {
		View content = getContentView();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View last = list.getChildAt(list.getChildCount() - 1);
			// For an empty list, getCount() - 1 is -1, so it counts as being at the end.
			return list.getLastVisiblePosition() >= list.getCount() - 1
					&& (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		if (content instanceof ScrollView && ((ScrollView) content).getChildCount() > 0) {
			return content.getScrollY() + content.getHeight() >= ((ScrollView) content).getChildAt(0).getHeight();
		}
		// Other views have no end to test, so they always allow pulling up.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// While a refresh or load runs, touches go to the content and no new pull starts.
		if (mRefreshing) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = e.getY();
			// Reset for each gesture; the distance is measured from this down point, not from the
			// last move.
			mPullState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - mLastY;
			// The down pull is tested first; returning true sends the rest of the gesture to
			// onTouchEvent.
			if (dy > mTouchSlop && !noRefresh && mOnHeaderRefreshListener != null && isContentAtTop()) {
				mPullState = PULL_DOWN;
				return true;
			}
			if (dy < -mTouchSlop && !noAddMore && mOnFooterRefreshListener != null && isContentAtEnd()) {
				mPullState = PULL_UP;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// No pull has started, so it acts as a plain LinearLayout.
		if (mPullState == 0) {
			return super.onTouchEvent(e);
		}
		float distance = Math.abs(e.getY() - mLastY);
		TextView stateView = mPullState == PULL_DOWN ? mHeaderView : mFooterView;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			stateView.setVisibility(View.VISIBLE);
			if (mPullState == PULL_DOWN) {
				stateView.setText(distance >= mRefreshDistance ? "松开刷新" : "下拉刷新");
			} else {
				stateView.setText(distance >= mRefreshDistance ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int state = mPullState;
			// Cleared first, so the next gesture starts with no pull.
			mPullState = 0;
			// CANCEL never triggers, even past the distance; it only hides the state view.
			if (distance >= mRefreshDistance && e.getAction() == MotionEvent.ACTION_UP) {
				if (state == PULL_DOWN) {
					headerRefreshing();
				} else {
					loadAddMore();
				}
			} else {
				stateView.setVisibility(View.GONE);
			}
			return true;
		}
		return true;
	}

	private void headerRefreshing() {
		// Until onHeaderRefreshComplete is called, neither a pull nor loadAddMore can start.
		mRefreshing = true;
		mHeaderView.setText("正在刷新...");
		mHeaderView.setVisibility(View.VISIBLE);
		// Never null here: PULL_DOWN is set only when a header listener exists.
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	/**
	 * Loads the next page, as pulling up at the end does, unless that is switched off or a load is
	 * running.
	 */
	public void loadAddMore() {
		if (noAddMore || mRefreshing || mOnFooterRefreshListener == null) {
			return;
		}
		mRefreshing = true;
		mFooterView.setText("正在加载...");
		mFooterView.setVisibility(View.VISIBLE);
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	public void onHeaderRefreshComplete() {
		// The header and footer share one busy flag, so either completion clears it.
		mRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * True: there is no next page, pulling up does nothing.
	 */
	public void setNoAddMore(boolean noAddMore) {
		this.noAddMore = noAddMore;
	}

	/**
	 * True: pulling down does not refresh.
	 */
	public void setNoRefresh(boolean noRefresh) {
		this.noRefresh = noRefresh;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}
}
