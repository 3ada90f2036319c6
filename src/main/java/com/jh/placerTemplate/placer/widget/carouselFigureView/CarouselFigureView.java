/*
 * Hosts a carousel from the "turnview" component inside an inflated layout and sizes itself from
 * its own measured width. Building with a Widget applies the widget's margins and padding, adds a
 * layout listener that sets the height, looks up IGetTurnView and loads the carousel. The carousel
 * is created once and placed into rl_turnview, and later loads only refresh it. Attaching
 * registers with EventControler and rebuilds the carousel if detaching destroyed it. Pause and
 * resume events from MainActivity stop and restart rotation, and the load callbacks hide or show
 * the whole view.
 */
package com.jh.placerTemplate.placer.widget.carouselFigureView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.placerTemplate.analytical.layout.model.CarouselFigure;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.templateinterface.event.OnMainRefreshEvent;
import com.jh.templateinterface.event.OnPauseEvent;
import com.jh.templateinterface.event.OnResumeEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.interfaces.IGetTurnView;
import com.jh.turnviewinterface.interfaces.ITurnView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用轮播控件的自定义view
 */
public class CarouselFigureView extends LinearLayout implements INotifyData {
	private View view;
	protected Context context;
	protected int lastPosition;
	/**
	 * 是否正在开启轮询
	 */
	private boolean isRunning = true;

	/** 是否有花的广告图 **/
	private boolean isHua = true;
	private ArrayList<View> list;
	private boolean isDown;

	private int width;
	private int height;

	@Override
	public String getWidgetID() {
		return null;
	}

	private int size = 1;
	private IGetTurnView mGetTurnView;
	private ITurnView mTurnView;
	private RelativeLayout rl_turnview;
	private CarouselFigure widget;
	private DisplayMetrics dm;

	/**
	 * @param context
	 * @param widget
	 *            配置属性
	 */
	public CarouselFigureView(Context context, Widget widget) {
		super(context);
		this.context = context;
		this.widget = (CarouselFigure) widget;
		// The context is cast to Activity to read display metrics, so this constructor throws
		// ClassCastException for any other Context.
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		init();
	}

	/**
	 * The framework constructors skip init, so widget, rl_turnview and mGetTurnView stay null, and
	 * loadTurnView returns at once when the view is attached.
	 */
	public CarouselFigureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CarouselFigureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CarouselFigureView(Context context) {
		super(context);
	}

	private void init() {
		// Inflating only while view is null stops a repeated init from initView$ adding a second
		// copy of the layout; margins, padding and a new layout listener are still applied each
		// time.
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.placer_template_pageview,
					this);
			rl_turnview = (RelativeLayout) view.findViewById(R.id.rl_turnview);
		}
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
		layoutParams.setMargins(widget.marginLeft, widget.marginTop,
				widget.marginRight, widget.marginBottom);
		setPadding(widget.paddingLeft, widget.paddingTop, widget.paddingRight,
				widget.paddingBottom);
		setLayoutParams(layoutParams);

		ViewTreeObserver vto2 = getViewTreeObserver();
		// Height depends on the measured width, known only after layout; the listener stays
		// registered until a pass reports a width above zero, so earlier zero-width passes set
		// height 0.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				width = getMeasuredWidth();
				if (width > 0) {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// Default height is 0.64 of the width, so 1000 px wide gives 640 px; a positive
				// proportion such as 0.5 overrides it to 500 px.
				height = (int) (width * 0.64);
				if (widget.proportion > 0) {
					height = (int) (widget.proportion * width);
				}
				LayoutParams layoutParams = (LayoutParams) getLayoutParams();
				layoutParams.gravity = Gravity.CENTER;
				layoutParams.height = height;
				setLayoutParams(layoutParams);
			}

		});
		// The carousel provider comes from the component registry; when it is null, every
		// loadTurnView call returns without doing anything.
		mGetTurnView = (IGetTurnView) ImplerControl.getInstance().getImpl(
				"turnview", "IGetTurnView", null);
		loadTurnView();
	}

	@Override
	public void notify$() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventControler.getDefault().register(this);
		// Detaching destroys the carousel, so reattaching has to build a new one.
		if (mTurnView == null) {
			loadTurnView();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventControler.getDefault().unregister(this);
		if (mTurnView != null) {
			// Nulling the field after destroy makes the next loadTurnView create a fresh carousel
			// instead of refreshing the destroyed one.
			mTurnView.destroy();
			mTurnView = null;
		}
	}

	@Override
	public void reNotify$() {
	}

	@Override
	public void initView$(Widget widget) {
		// init already ends with loadTurnView, so this second call finds mTurnView set and only
		// refreshes it.
		this.widget = (CarouselFigure) widget;
		init();
		loadTurnView();
	}

	/**
	 * 
	 * 方法描述：[load turnview]
	 * 
	 * @return void
	 */
	protected void loadTurnView() {
		if (mGetTurnView == null) {
			return;
		}
		if (mTurnView == null) {
			// Only the first load creates the carousel; its callbacks drive visibility, with no
			// data hiding the whole widget and loaded data showing it.
			mTurnView = mGetTurnView
					.getTurnViewFromNet(
							getContext(), "00000000-0000-0000-0000-000000000000",
							TurnViewConstants.TurnViewBizType.News,
							new ITurnViewCallback() {

								@Override
								public void turnViewNoData() {
									hideTurnView();
								}

								@Override
								public void turnViewLoadFinished(
										List<TurnViewsDTO> tTurnViews) {
									showTurnView();
								}
							});

			// The title line is set only when a menu item with this widget's id exists; otherwise
			// setShowTitle is never called.
			MenuControllerImpl control = MenuControllerImpl.getInstance();
			if (control != null) {
				JHMenuItem item = control.getJHMenuItem(widget.id);
				if (item != null) {
					mTurnView.setShowTitle(item.isShowTitleLine());
				}
			}

			addTurnView();
		} else {
			// Later loads, such as those from OnMainRefreshEvent, reuse the existing carousel and
			// ask it to refresh.
			mTurnView.refresh();
		}
	}

	/**
	 * 
	 * 方法描述：[hind turnview]
	 * 
	 * @return void
	 */
	private void hideTurnView() {
		setVisibility(View.GONE);
	}

	/**
	 * 
	 * 方法描述：[show turnview]
	 * 
	 * @return void
	 */
	private void showTurnView() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 方法描述：[add tunview]
	 * 
	 * @return void
	 */
	private void addTurnView() {
		if (mTurnView == null) {
			setVisibility(View.GONE);
		} else if (null != mTurnView) {
			// The slot is cleared and the carousel is detached from any earlier parent, because
			// ViewGroup.addView throws when the child already has a parent; clearing that parent
			// removes all of its children, not only the carousel.
			rl_turnview.removeAllViews();
			if(((View) mTurnView).getParent() != null){
				((ViewGroup)((View) mTurnView).getParent()).removeAllViews();
			}
				rl_turnview.addView((View) mTurnView);
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * 方法描述：Activity中onPause 关闭 轮询
	 * 
	 * @param event
	 * @return void
	 */
	public void onEventMainThread(OnPauseEvent event) {
		// Events arrive only while the view is attached, since registration follows attach and
		// detach; pauses from any context other than MainActivity leave rotation running.
		if (mTurnView != null) {
			if (event.getContext() != null && event.getContext() instanceof MainActivity) {
				mTurnView.stopTurnView();
			}
		}
	}

	/**
	 * 
	 * 方法描述：Activity中resume 重新开启，轮询
	 * 
	 * @param event
	 * @return void
	 */
	public void onEventMainThread(OnResumeEvent event) {
		if (mTurnView != null) {
			if (event.getContext() != null && event.getContext() instanceof MainActivity) {
				mTurnView.restartTurnView();
			}
		}
	}

	public void onEventMainThread(OnMainRefreshEvent event) {
		loadTurnView();
	}
}
