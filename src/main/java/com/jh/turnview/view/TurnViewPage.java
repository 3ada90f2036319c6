/*
 * Shows a swipeable carousel of TurnViewsDTO items. The adapter calls back into loadPart to fill
 * each page, and page changes are forwarded to the owning ITurnView's position indicator. Touch
 * handling pauses the ITurnView's auto-turning on touch down and restarts it on release, but only
 * when there is more than one item. The same touch handling stops the parent from stealing
 * horizontal drags. A tap on a page either opens the item's link in a web view or posts a
 * TurnViewClickEvent. setTurnData must supply a list before pages are bound, because loadPart
 * reads it.
 */
package com.jh.turnview.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.turnview.adapter.TurnViewPagerAdapter;
import com.jh.turnview.adapter.ViewPagerAdapter;
import com.jh.turnview.interfaces.ITurnViewPage;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.jh.turnviewinterface.interfaces.ITurnView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import java.util.List;

public class TurnViewPage extends ViewPager implements ViewPagerAdapter.ILoadProNextPartInfo,ITurnViewPage {

	/**
	 * Created once in init. It receives the list from setTurnData and calls loadPart for every
	 * page it builds.
	 */
	private TurnViewPagerAdapter adapter;
	private Context mContext;

	/**
	 * Owning carousel controller. It may be null, so every use is guarded.
	 */
	private ITurnView mTurnView;

	/**
	 * Touch position recorded on ACTION_DOWN and compared on ACTION_MOVE to find the drag
	 * direction.
	 */
	private float downX, downY;

	/**
	 * Stays false until the first loadPart. After that it is false for a single item and true
	 * otherwise. It gates interception, parent handling and the auto-turn restart.
	 */
	private boolean isScrollable;

	private List<TurnViewsDTO> mData;

	/**
	 * One listener shared by all pages; it finds the tapped item through the view tag, not through
	 * position.
	 */
	private TurnImageOnClick turnImageOnClick = new TurnImageOnClick();

	public TurnViewPage(Context context) {
		super(context);
		init(context);
	}

	public TurnViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);

		ViewPagerScroller scroller = new ViewPagerScroller(context);
		scroller.initViewPagerScroll(this);

		adapter = new TurnViewPagerAdapter(null, mContext);
		// Registers this view as the adapter's binder, so page content comes from loadPart.
		adapter.setLoadInfo(this);
		adapter.setViewId(R.layout.turn_view_pager);
		this.setAdapter(adapter);
		this.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mTurnView != null) {
					mTurnView.setCurrentPoint(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	public void setTurnView(ITurnView turnViewPage) {
		mTurnView = turnViewPage;
	}

	/**
	 * A null list is ignored and the previous one kept. The list is held by reference, so the
	 * caller's later changes show up on refresh.
	 */
	public void setTurnData(List<TurnViewsDTO> data) {
		if (data != null) {
			mData = data;
			adapter.setParts(mData);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void changeCurrentPosition(int position) {
		setCurrentItem(position);
	}

	@Override
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void destroy() {
		// Only drops the list reference; the adapter, listeners and scroller stay in place.
		mData = null;
	}

	@Override
	public void setTurnViewVisibility(int visibility) {
		this.setVisibility(visibility);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With one item the pager never intercepts, so touches pass to children and the parent
		// instead of starting a page swipe.
		if (!isScrollable) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Pauses auto-turning on every touch down, even for a single item, and claims the
			// gesture from the parent.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (mTurnView != null) {
				mTurnView.stopTurnView();
			}
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			// For example, dx 30 and dy 10 count as horizontal, so the parent is kept out. dx 5
			// and dy 20 count as vertical, so the parent may scroll.
			if (Math.abs(currentX - downX) > Math.abs(currentY - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {

				getParent().requestDisallowInterceptTouchEvent(false);

			}
			// A non-scrollable carousel overrides the direction check and always lets the parent
			// intercept moves.
			if (!isScrollable) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isScrollable && mTurnView != null) {
				mTurnView.restartTurnView();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Restarts only when scrollable, so a single-item carousel stays stopped after being
			// touched.
			if (isScrollable && mTurnView != null) {
				mTurnView.restartTurnView();
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void loadPart(int position, View parent) {
		// Pager positions wrap through the list. For example, position 7 with 3 items shows item 7
		// % 3 = 1. An empty list returns early and leaves the page unbound.
		int hotCounts = mData.size();
		if (hotCounts == 0) {
			return;
		}

		TurnViewsDTO turnView = mData.get(position % hotCounts);
		RelativeLayout rl_bottom_view = (RelativeLayout) parent
				.findViewById(R.id.rl_bottom_view);
		SimpleDraweeView iv = (SimpleDraweeView) parent
				.findViewById(R.id.turn_view_iv);
		ImageView turn_ad_iv = (ImageView) parent
				.findViewById(R.id.turn_ad_iv);
		TextView title = (TextView) parent.findViewById(R.id.turn_view_title);

		// Recomputed on every bind, so it follows the current list size.
		if (hotCounts == 1) {
			isScrollable = false;
		} else {
			isScrollable = true;
		}

		String titleStr = turnView.getTitle();
		String imageUrl = turnView.getImageUrl();
		// The placeholder background is set first, so a page with an empty image URL still shows
		// it.
		iv.setBackgroundResource(R.drawable.default_rebo);
		if (turnView.getIsAD()) {
			turn_ad_iv.setVisibility(View.VISIBLE);
		} else {
			turn_ad_iv.setVisibility(View.GONE);
		}
		title.setText(titleStr);

		if (mTurnView!=null && mTurnView.getShowTitle()) {
			rl_bottom_view.setVisibility(View.VISIBLE);
		} else {
			rl_bottom_view.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			iv.setImageURI(Uri.parse(imageUrl));
		}
		// Stores the item under the image view's id, so the shared click listener can read it
		// back.
		iv.setTag(R.id.turn_view_iv, turnView);
		iv.setOnClickListener(turnImageOnClick);

	}

	class TurnImageOnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			TurnViewsDTO turnViewsDTO = (TurnViewsDTO) v
					.getTag(R.id.turn_view_iv);
			View view = TurnViewPage.this;
			// The view's own context is used so an Activity can go into the event when there is
			// one (a decor view's context is not the Activity).
			Context context = view.getContext();
			// Type 0 opens LinkUrl in a web view, and type 1 posts a click event. Any other type
			// does nothing on tap.
			if (turnViewsDTO.getTurnViewType() == 0) {
				JHWebViewData jhWebViewData = new JHWebViewData();
				jhWebViewData.setUrl(turnViewsDTO.getLinkUrl());
				jhWebViewData.setTitle(turnViewsDTO.getTitle());
				startJHWebview(context, jhWebViewData, true);
			} else if (turnViewsDTO.getTurnViewType() == 1) {
				TurnViewClickEvent event = new TurnViewClickEvent();
				// When the context is not an Activity, the event's activity stays null.
				if (context instanceof Activity) {
					event.setActivity((Activity) context);
				}
				// BizType codes 0 to 2 map to enum values; any other code sets a null business
				// type.
				event.setBizType(TurnViewConstants.TurnViewBizType
						.valueOf(turnViewsDTO.getBizType()));
				event.setTurnViewsDTO(turnViewsDTO);
				// The event is posted only when postEventPro returns true; otherwise a toast is
				// shown instead.
				if (EventControler.getDefault().postEventPro(event)) {
					EventControler.getDefault().post(event);
				} else {
					BaseToast.getInstance(context, "不支持此功能!").show();
				}
			}
		}
	}

	private void startJHWebview(Context context, JHWebViewData jhWebViewData,
			boolean isNew) {
		// The web view starter is looked up by component and interface name on every tap. When it
		// is missing, a message goes to stderr and nothing opens.
		IStartJHWebViewActivity iwebView = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (iwebView != null) {
			iwebView.startJHWebViewActivity(context, jhWebViewData, isNew);
		} else {
			System.err.println("start jhwebactivity error");
		}
	}
}
