package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A vertical layout around a list or scroll view: pulling down at the top asks the header
 * listener to refresh, pulling up at the bottom asks the footer listener to load more.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Header and footer states: 0 is idle, PULL_TO_REFRESH is being dragged, REFRESHING is waiting
	 * for the listener.
	 */
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	/**
	 * Values of pullState, where 0 means no pull is in progress. They share numbers with the
	 * states above but live in a different field.
	 */
	private static final int PULL_UP = 1;
	private static final int PULL_DOWN = 2;

	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private int footerHeight;
	private int lastMotionY;
	private int pullState;
	private int headerState;
	private int footerState;
	private boolean noRefresh;
	private boolean noAddMore;
	private String lastUpdated;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Both strips are 50dp tall. For example, at density 2.0 they are 100px each.
		headerHeight = footerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headerView = new TextView(getContext());
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		// A negative top margin of the header's full height hides it above the layout's top edge.
		setHeaderTopMargin(-headerHeight);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added after inflation, so it comes after the inflated content.
		footerView = new TextView(getContext());
		footerView.setGravity(Gravity.CENTER);
		footerView.setText("上拉加载更多");
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	private View getContentView() {
		// The header is child 0, added in init(), so the inflated content is child 1. This is null
		// when nothing was inflated.
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = margin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// lastMotionY is not updated here, so the delta counts from ACTION_DOWN. Once this
			// returns true, the rest of the gesture goes to onTouchEvent.
			return isRefreshViewScroll(y - lastMotionY);
		}
		return false;
	}

	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull starts while a refresh or load is still running.
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		View content = getContentView();
		// Moves under 10px stay with the child, so taps and small jitters reach it.
		if (content == null || Math.abs(deltaY) < 10) {
			return false;
		}
		boolean atTop;
		boolean atBottom;
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			View first = list.getChildAt(0);
			View last = list.getChildAt(list.getChildCount() - 1);
			// An empty list counts as at the top. Otherwise the first item must be fully shown
			// below the top padding.
			atTop = first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
			// An empty list never counts as at the bottom.
			atBottom = last != null && list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight();
		} else if (content instanceof ScrollView) {
			ScrollView scroll = (ScrollView) content;
			View child = scroll.getChildAt(0);
			atTop = scroll.getScrollY() == 0;
			// A ScrollView without a child never counts as at the bottom.
			atBottom = child != null && child.getMeasuredHeight() <= scroll.getHeight() + scroll.getScrollY();
		} else {
			// Any other content counts as both at the top and at the bottom, so every vertical
			// drag past 10px is taken.
			atTop = true;
			atBottom = true;
		}
		if (deltaY > 0 && atTop && !noRefresh && onHeaderRefreshListener != null) {
			pullState = PULL_DOWN;
			return true;
		}
		if (deltaY < 0 && atBottom && !noAddMore && onFooterRefreshListener != null) {
			pullState = PULL_UP;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastMotionY;
			lastMotionY = y;
			// The margin moves by half the finger's travel: 40px down adds 20. It never goes below
			// -(header + footer), where the footer is fully shown.
			int margin = Math.max(-headerHeight - footerHeight, getHeaderTopMargin() + deltaY / 2);
			if (pullState == PULL_DOWN) {
				// Pulling down keeps the margin at -headerHeight or above. Reaching 0 shows the
				// whole header and arms the refresh.
				setHeaderTopMargin(Math.max(-headerHeight, margin));
				headerView.setText(getHeaderTopMargin() >= 0 ? "松开刷新" : "下拉刷新");
				headerState = PULL_TO_REFRESH;
			} else if (pullState == PULL_UP) {
				// Pulling up keeps the margin at -headerHeight or below. Shifting all children up
				// this way brings the footer into view.
				setHeaderTopMargin(Math.min(-headerHeight, margin));
				if (footerView != null) {
					// With 100px strips, the load is armed only once the margin reaches -200.
					footerView.setText(Math.abs(getHeaderTopMargin()) >= headerHeight + footerHeight ? "松开加载" : "上拉加载更多");
				}
				footerState = PULL_TO_REFRESH;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			// The release thresholds are the same ones that changed the label during the move.
			if (pullState == PULL_DOWN) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
					headerState = 0;
				}
			} else if (pullState == PULL_UP) {
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
					footerState = 0;
				}
			}
			// Resetting pullState makes the next gesture pass isRefreshViewScroll again.
			pullState = 0;
			return true;
		}
		return super.onTouchEvent(e);
	}

	/** Shows the header as refreshing and asks the header listener to refresh. */
	public void headerRefreshing() {
		// The state is set before the listener is called, so new pulls are ignored until
		// onHeaderRefreshComplete().
		headerState = REFRESHING;
		setHeaderTopMargin(0);
		headerView.setText(lastUpdated == null ? "正在刷新..." : "正在刷新...\n" + lastUpdated);
		if (onHeaderRefreshListener != null) {
			onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		footerState = REFRESHING;
		// This keeps the footer fully in view while loading.
		setHeaderTopMargin(-headerHeight - footerHeight);
		if (footerView != null) {
			footerView.setText("正在加载...");
		}
		if (onFooterRefreshListener != null) {
			onFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * Call this when the header refresh is done. Until then headerState stays REFRESHING and no
	 * pull starts.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		headerView.setText("下拉刷新");
		headerState = 0;
	}

	/** Ends the refresh and shows when it happened. */
	public void onHeaderRefreshComplete(Date date) {
		// The date is formatted in the device's default locale. It shows under the text of the
		// next refresh.
		setLastUpdated(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date));
		onHeaderRefreshComplete();
	}

	/**
	 * Call this when loading is done. Until then footerState stays REFRESHING and no pull starts.
	 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		if (footerView != null) {
			footerView.setText("上拉加载更多");
		}
		footerState = 0;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/** Turns pull-down refreshing off (true) or on. */
	public void setNoRefresh(boolean noRefresh) {
		this.noRefresh = noRefresh;
	}

	/** Turns pull-up loading off (true) or on. */
	public void setNoAddMore(boolean noAddMore) {
		this.noAddMore = noAddMore;
	}

	public void setFootViewVisible(boolean visible) {
		if (footerView != null) {
			footerView.setVisibility(visible ? VISIBLE : GONE);
		}
		// Hiding the footer also turns pull-up loading off, and showing it turns loading back on.
		noAddMore = !visible;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
