/*
 * Holds a view supplied by another component inside an inflated container, ll_placer_view. getView
 * picks a recommend view or a gold-balance view from the main-menu entry whose key is the widget's
 * id. notify$ and the RefreshListViewEvent handler both move that view into the container.
 * initDate turns the widget's weight, spacing and proportion into layout params and, when weight
 * is not negative, into a height based on the measured width. Event registration follows
 * attachment to the window.
 */
package com.jh.placerTemplate.placer.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jinhe.goldappInterface.interfaces.IStartGoldPage;
import com.pelmedor.commonlib.R;

/**
 * 布局文件放置到当前的布局框中去。主要是实现推荐组件和金币组件的操作。
 */
public class LayoutView extends LinearLayout implements INotifyData {

	private Context context;
	private Widget widget;

	protected LinearLayout ll_placer_view;
	/**
	 * inflate with a non-null root returns that root, so this holds the LayoutView itself, not the
	 * inflated child.
	 */
	private View view;

	public LayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public LayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LayoutView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * @param context
	 * @param _widget
	 */
	public LayoutView(Context context, Widget _widget) {
		super(context);
		// Registers for RefreshListViewEvent; unregistration happens in onDetachedFromWindow, and
		// onAttachedToWindow registers again.
		EventControler.getDefault().register(this);
		this.context = context;
		this.widget = _widget;
		initView();
	}

	private void initView() {
		view = inflate(context, R.layout.placer_template_view, this);
		ll_placer_view = (LinearLayout) view.findViewById(R.id.ll_placer_view);
		initDate();

	}

	private LayoutParams params;

	private void initDate() {
		// A weight of -1 makes the height wrap its content. Any other value takes the weighted
		// match-parent branch.
		if (widget.weight == -1) {// 表示菜单高度自适应
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, widget.weight);
		}
		// The widget's margins become this view's outer padding, and its paddings are applied to
		// the inner container.
		setLayoutParams(params);
		// 附上布局设置
		setPadding(widget.marginLeft, widget.marginTop, widget.marginRight,
				widget.marginBottom);
		ll_placer_view.setPadding(widget.paddingLeft, widget.paddingTop,
				widget.paddingRight, widget.paddingBottom);
		// Height sizing runs only for non-negative weights. A weight such as -2 gets weighted
		// params but no sizing listener.
		if (widget.weight >= 0) {
			// 自适应处理
			ViewTreeObserver vto2 = view.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				private int width;
				private int height;

				@Override
				public void onGlobalLayout() {
					width = view.getMeasuredWidth();
					if (width != 0) {
						view.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// Height is the measured width, scaled by a positive proportion. For
						// example, width 300 with proportion 0.4 gives 120.
						height = width;
						if (widget.proportion > 0) {
							height = (int) (widget.proportion * width);
						}
						LayoutParams params = (LayoutParams) view
								.getLayoutParams();
						params.gravity = Gravity.CENTER;
						params.height = height;
						view.setLayoutParams(params);
					}
				}
			});
		}

	}

	/**
	 * 渲染位置
	 */
	@Override
	public void notify$() {
		View view = getView();
		if (view != null) {
			// Android will not add a child that already has a parent, so the supplied view is
			// detached from any earlier container first.
			ViewGroup parent = ((ViewGroup) view.getParent());
			if (parent != null) {
				parent.removeView(view);
			}
			ll_placer_view.addView(view);
		}
	}

	/**
	 * @return 推荐组件或金币组件提供的视图，没有时为null
	 */
	protected View getView() {
		// A missing menu entry, an empty business value, an unmatched business, or an unavailable
		// component implementation all lead to null.
		JHMenuItem iHMenuItem = MenuControllerImpl.getInstance().getMainMenu()
				.get(widget.id);
		View view = null;
		if (iHMenuItem != null
				&& !TextUtils.isEmpty((iHMenuItem.getBusiness()))) {
			// "Recommend" and "GuessULike" both go to the recommend component, and the business
			// name is passed through so that it can choose its content.
			if ("Recommend".equalsIgnoreCase(iHMenuItem.getBusiness())
					|| "GuessULike"
							.equalsIgnoreCase(iHMenuItem.getBusiness())) {// 猜你喜欢
				INewRecommendView iNewView = (INewRecommendView) ImplerControl
						.getInstance()
						.getImpl(
								RecommendcomponentConstants.Recommendcomponent,
								"INewRecommendView", null);
				if (iNewView != null) {
					view = (View) iNewView.getRecommendView(context,
							iHMenuItem.getBusiness());
				}
			} else if ("GoldBalance".equalsIgnoreCase(iHMenuItem.getBusiness())) {// 金币效果
				IStartGoldPage startGoldPage = (IStartGoldPage) ImplerControl.getInstance().getImpl("gold",
						"IStartGoldPage", null);
				if (startGoldPage != null) {
					view = startGoldPage.getGoldBalanceView(context);
				}
			}
		}
		return view;
	}

	/**
	 * 数据已经被重新刷新过，如果需要，请更新界面
	 */
	@Override
	public void reNotify$() {

	}

	/**
	 * 数据已经被重新设定刷新过数据，如果需要，请更新界面
	 */
	@Override
	public void initView$(Widget _widget) {
		widget = _widget;
		// Only clears the container. The supplied view is not added back until notify$ or a
		// refresh event runs.
		ll_placer_view.removeAllViews();
		initDate();

	}

	/**
	 * 得到当前的界面控件的id
	 */
	@Override
	public String getWidgetID() {
		return null;
	}

	/**
	 * 收到刷新事件时重新加载视图并显示
	 * 
	 * @param refreshListViewEvent
	 */
	public void onEventMainThread(RefreshListViewEvent refreshListViewEvent) {
		// Events flagged by isTwo are ignored.
		if (!refreshListViewEvent.isTwo()) {
			View view = getView();
			if (view != null && ll_placer_view != null) {
				// Clearing the container first keeps one supplied view shown, even when the
				// component returns a different view than before.
				ll_placer_view.removeAllViews();
				ViewGroup parent = ((ViewGroup) view.getParent());
				if (parent != null) {
					parent.removeView(view);
				}
				ll_placer_view.addView(view);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventControler.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventControler.getDefault().unregister(this);
	}

}
