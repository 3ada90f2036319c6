/*
 * Lays out a title bar as a horizontal list of child views, one for each element of the widget.
 * init clears the bar and asks WidgetControler to draw each element. It gives every child a fixed
 * square size from the top_title_lanmu dimension and a right-hand gap of 10dp. initView$ swaps the
 * widget and rebuilds the whole bar.
 */
package com.jh.placerTemplate.placer.widget.titleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

public class TitleView extends LinearLayout implements INotifyData {

	public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 */
	public TitleView(Context context) {
		super(context);
	}

	private Context context;

	private Widget widget;

	/**
	 * @param context
	 * @param _widget
	 */
	public TitleView(Context context, Widget _widget) {
		super(context);
		this.context = context;
		this.widget = _widget;
		init();
	}

	private void init() {
		// Clearing first lets initView$ rebuild without leaving the previous children in place.
		removeAllViews();
		for (int i = 0; i < widget.elements.size(); i++) {
			Widget w = widget.elements.get(i);
			View view = WidgetControler.getInstance(context).reDraw(w);
			// Relies on reDraw returning a view that already has layout params. Those params are
			// changed in place rather than replaced.
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
			layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.top_title_lanmu);
			// The 10dp right margin is set only for LinearLayout or RelativeLayout params. Other
			// params types get the size without the margin.
			if (layoutParams instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0,
						DensityUtil.dip2px(context, 10), 0);

			} else if (layoutParams instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0,
						DensityUtil.dip2px(context, 10), 0);

			}
			view.setLayoutParams(layoutParams);
			addView(view);
		}

	}

	/**
	 * 渲染位置
	 */
	@Override
	public void notify$() {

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
		this.widget = _widget;
		init();
	}

	@Override
	public String getWidgetID() {
		// Always returns null, because this bar has no id of its own.
		return null;
	}

}
