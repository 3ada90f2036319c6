/*
 * Carousel container that inflates a layout with a paging area and seven indicator dots, puts an
 * ITurnViewPage in it, and turns it every five seconds on a main-looper handler while the view is
 * attached. Subclasses set mPartId, mBizType, mTurnCallback and mData, then call loadData.
 * loadData builds the page, lays out the dots, toggles visibility and reports to the callback.
 * mPosition is shared by the timer and the dot highlighting, and the dot index is always taken
 * modulo the visible dot count.
 */
package com.jh.turnview.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jh.turnview.db.TurnViewsDBHelper;
import com.jh.turnview.interfaces.ITurnViewPage;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.interfaces.ITurnView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class TurnView extends RelativeLayout implements ITurnView {
	private RelativeLayout rl_turnview_root, rl_dots;
	private List<View> mDots;
	/**
	 * Number of dot views in the layout; with more items than this, all seven show and items share
	 * dots through the modulo in changePoint.
	 */
	private final static int VIEW_COUNT = 7;

	protected boolean mIsShowTitle = true;
	private int mPosition = 0;
	private ITurnViewPage mTurnViewPage;
	private boolean mIsLoop = false;
	private Handler mHandler;
	/**
	 * Timer body: advances one page and reposts itself, so once restartTurnView posts it the loop
	 * repeats every 5000 ms until stopTurnView removes the pending post. It reposts even before a
	 * page exists, so the loop keeps running until data arrives.
	 */
	private Runnable mRunTurnView = new Runnable() {
		public void run() {
			synchronized (TurnView.this) {
				if (mTurnViewPage != null) {
					setCurrentItem(mPosition + 1);
				}
				mHandler.postDelayed(mRunTurnView, 5000);
			}
		}
	};
	protected Context mContext;
	protected List<TurnViewsDTO> mData;
	protected String mPartId;
	protected TurnViewConstants.TurnViewBizType mBizType;
	protected ITurnViewCallback mTurnCallback;

	public TurnView(Context context) {
		super(context);
		init(context);
	}

	public TurnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// View被Attach的时候，开始轮动
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartTurnView();
	}

	// View被Detach的时候，停止轮动
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTurnView();
	}

	private void init(Context context) {
		mContext = context;
		initView();
		// The handler is bound to the main looper, so the timer and the page changes it triggers
		// run on the UI thread whichever thread posts.
		mHandler = new Handler(context.getMainLooper());
	}

	private void initView() {
		View root = LayoutInflater.from(mContext).inflate(
				R.layout.turn_view_root, this, true);
		rl_turnview_root = (RelativeLayout) root
				.findViewById(R.id.rl_turnview_root);
		rl_dots = (RelativeLayout) root.findViewById(R.id.rl_dots);
		mDots = new ArrayList<View>();
	}

	/**
	 * The page is created lazily on the first load and reused afterwards. The callback fires on
	 * every load, so each reload reports again.
	 */
	protected void loadData() {
		if (mTurnViewPage == null) {
			mTurnViewPage = new TurnViewPage(mContext);
			mTurnViewPage.setTurnView(this);
		}
		// Data is handed to the page before the page is attached and the dots are sized from the
		// same list.
		mTurnViewPage.setTurnData(mData);

		addTurnViewPager();

		if (mData != null && mData.size() > 0) {
			showTurnView();
			if (mTurnCallback != null) {
				mTurnCallback.turnViewLoadFinished(mData);
			}
		} else {
			hideTurnView();
			if (mTurnCallback != null) {
				mTurnCallback.turnViewNoData();
			}
		}
	}

	private void hideTurnView() {
		if (mTurnViewPage != null) {
			mTurnViewPage.setTurnViewVisibility(View.GONE);
		}
		rl_dots.setVisibility(View.GONE);
	}

	private void showTurnView() {
		if (mTurnViewPage != null) {
			mTurnViewPage.setTurnViewVisibility(View.VISIBLE);
		}
		rl_dots.setVisibility(View.VISIBLE);
	}

	private void addTurnViewPager() {
		if (mTurnViewPage != null) {
			// Clearing the root before adding keeps the page as its only child when loadData runs
			// again.
			rl_turnview_root.removeAllViews();
			rl_turnview_root.addView((View) mTurnViewPage);
			if (mData == null || mData.size() == 0) {
				rl_dots.setVisibility(View.GONE);
			} else {
				setTurnViewPoint(mData.size());
			}
		}
	}

	/**
	 * Dots are hidden from the front: for num = 3, indices 0 to 3 satisfy j < 4 and go GONE,
	 * leaving dots 4 to 6 visible at the end of the row. mDots is then rebuilt from only the
	 * visible dots, each reset to normal, and dot mPosition % count gets focus. For mPosition = 5
	 * and 3 dots, 5 % 3 = 2 focuses the third visible dot.
	 */
	private void setTurnViewPoint(int num) {
		if (num < 1) {
			rl_dots.setVisibility(View.GONE);
		} else {
			View v1 = rl_dots.findViewById(R.id.home_main_v_dot0);
			View v2 = rl_dots.findViewById(R.id.home_main_v_dot1);
			View v3 = rl_dots.findViewById(R.id.home_main_v_dot2);
			View v4 = rl_dots.findViewById(R.id.home_main_v_dot3);
			View v5 = rl_dots.findViewById(R.id.home_main_v_dot4);
			View v6 = rl_dots.findViewById(R.id.home_main_v_dot5);
			View v7 = rl_dots.findViewById(R.id.home_main_v_dot6);
			mDots.clear();
			mDots.add(v1);
			mDots.add(v2);
			mDots.add(v3);
			mDots.add(v4);
			mDots.add(v5);
			mDots.add(v6);
			mDots.add(v7);
			for (int j = 0; j < VIEW_COUNT; j++) {
				if (j < VIEW_COUNT - num)
					mDots.get(j).setVisibility(View.GONE);
				else
					mDots.get(j).setVisibility(View.VISIBLE);
			}
			mDots.clear();
			if (v1.getVisibility() == View.VISIBLE) {
				v1.setBackgroundResource(R.drawable.vp_index_normal);
				mDots.add(v1);
			}
			if (v2.getVisibility() == View.VISIBLE) {
				v2.setBackgroundResource(R.drawable.vp_index_normal);
				mDots.add(v2);
			}
			if (v3.getVisibility() == View.VISIBLE) {
				v3.setBackgroundResource(R.drawable.vp_index_normal);
				mDots.add(v3);
			}
			if (v4.getVisibility() == View.VISIBLE) {
				v4.setBackgroundResource(R.drawable.vp_index_normal);
				mDots.add(v4);
			}
			if (v5.getVisibility() == View.VISIBLE) {
				v5.setBackgroundResource(R.drawable.vp_index_normal);
				mDots.add(v5);
			}
			if (v6.getVisibility() == View.VISIBLE) {
				v6.setBackgroundResource(R.drawable.vp_index_normal);
				mDots.add(v6);
			}
			if (v7.getVisibility() == View.VISIBLE) {
				v7.setBackgroundResource(R.drawable.vp_index_normal);
				mDots.add(v7);
			}
			mDots.get(mPosition % mDots.size()).setBackgroundResource(
					R.drawable.vp_index_focus);
			rl_dots.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Dots update before the page so both reflect the same step; the page receives the raw,
	 * unwrapped position.
	 */
	private void setCurrentItem(int currentItem) {
		changePoint(currentItem);
		if (null != mTurnViewPage) {
			mTurnViewPage.changeCurrentPosition(currentItem);
		}
	}

	private void changePoint(int position) {
		if (mDots == null || mDots.size() == 0) {
			return;
		}

		// An unchanged position is skipped, so repeated reports from the page do not redraw the
		// dots.
		if (mPosition != position) {
			mPosition = position;
			for (int i = 0; i < mDots.size(); i++) {
				mDots.get(i).setBackgroundResource(R.drawable.vp_index_normal);
			}
			// Wraps the position, e.g. position 8 with 7 dots focuses dot index 1.
			mDots.get(position % mDots.size()).setBackgroundResource(
					R.drawable.vp_index_focus);
		}
	}

	@Override
	public void stopTurnView() {
		synchronized (this) {
			// mIsLoop makes stop and restart idempotent, so a second restart never queues a second
			// runnable, which would double the turning speed.
			if (mIsLoop) {
				mIsLoop = false;
				mHandler.removeCallbacks(mRunTurnView);
			}
		}
	}

	@Override
	public void restartTurnView() {
		synchronized (this) {
			if (!mIsLoop) {
				mIsLoop = true;
				mHandler.postDelayed(mRunTurnView, 5 * 1000);
			}
		}
	}

	@Override
	public void refresh() {
		if (this instanceof TurnViewFromData) {
			TurnViewFromData tv = (TurnViewFromData) this;
			tv.refresh();
		} else if (this instanceof TurnViewFromNet) {
			TurnViewFromNet tf = (TurnViewFromNet) this;
			tf.refresh();
		}
		if (mTurnViewPage != null) {
			mTurnViewPage.refresh();
		}
	}

	@Override
	public void destroy() {
		mData = null;
		mTurnCallback = null;
		stopTurnView();
		if (mTurnViewPage != null) {
			mTurnViewPage.destroy();
		}
	}

	@Override
	public void setCurrentPoint(int position) {
		changePoint(position);
	}

	@Override
	public void setData(List<TurnViewsDTO> data) {
		mData = data;
		if (mData != null && mData.size() > 0) {
			TurnViewsDBHelper.getInstance().insertHotNewsIntoPart(mData,
					mPartId);
		}
		loadData();
	}

	@Override
	public List<TurnViewsDTO> getData() {
		return mData;
	}

	@Override
	public void setShowTitle(boolean isShow) {
		this.mIsShowTitle = isShow;
	}

	@Override
	public boolean getShowTitle() {
		return mIsShowTitle;
	}
}
