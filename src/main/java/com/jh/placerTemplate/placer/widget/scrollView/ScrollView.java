/*
 * Wraps a GridView so that a Scroll widget's elements are shown in one row of cells. Only the
 * (Context, Widget) constructor sets widget and grid and builds the child. It copies the Scroll
 * data into a Grid, creates the GridView, calls its notify$ and adds it. initView$ later rewrites
 * that same Grid and passes it to the GridView. The other three INotifyData callbacks add nothing
 * of their own.
 */
package com.jh.placerTemplate.placer.widget.scrollView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.placer.widget.gridView.GridView;

public class ScrollView extends LinearLayout implements INotifyData {

	protected Context context;
	protected Scroll widget;
	/**
	 * Kept for the life of the view, so that initView$ can refill the same Grid instead of
	 * building a new one.
	 */
	private Grid grid;

	/**
	 * 布局视图具体显示的类
	 */
	protected GridView view;

	public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param _widget
	 */
	public ScrollView(Context context, Widget _widget) {
		super(context);
		this.context = context;
		widget = (Scroll) _widget;
		init();
	}

	private void init() {

		grid = new Grid();
		// GridView需要的数据
		grid.elements = widget.elements;
		grid.dividerColor = widget.dividerColor;
		grid.divider = widget.divider;
		// Every element becomes a column, so the grid lays out as a single row.
		grid.colums = widget.elements.size();
		// Caps the visible column count at the app-wide limit. For example, widget.colums 6 with
		// PlacerTemplateApp.colums 4 gives 4, and 3 with a limit of 4 stays 3.
		grid.xColums = widget.colums > PlacerTemplateApp.colums ? PlacerTemplateApp.colums
				: widget.colums;
		view = new GridView(context, grid);
		view.notify$();
		addView(view);
	}

	public ScrollView(Context context) {
		super(context);
	}

	/**
	 * 渲染位置
	 */
	@Override
	public void notify$() {

	}

	@Override
	public String getWidgetID() {
		return widget.id;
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
		// 初始化新的配置项
		this.widget = (Scroll) _widget;
		grid.elements = this.widget.elements;
		grid.dividerColor = this.widget.dividerColor;
		grid.divider = this.widget.divider;
		grid.colums = this.widget.elements.size();
		grid.xColums = this.widget.colums > PlacerTemplateApp.colums ? PlacerTemplateApp.colums
				: this.widget.colums;
		// Must run after the Grid fields above are set, because the GridView rebuilds from the
		// grid it is given.
		view.initView$(grid);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
