/*
 * Builds a grid menu from the Grid config: it inflates a layout, adds a SonGridView backed by
 * GridViewAdapter, computes item sizes on a single worker thread, then posts to a main-thread
 * Handler that applies layout params and passes the items to the adapter. The first build shows
 * every element, and an UpdateViewEvent rebuilds with permission filtering through IGetAuthority
 * and the menu flags. list, row, colums, the item sizes and both LayoutParams are written by
 * synchronized initGridSize on the worker thread and read by the Handler after a 20 ms delay. The
 * view registers with EventControler when built and in initView$, and unregisters on detach.
 */
package com.jh.placerTemplate.placer.widget.gridView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.UpdateViewEvent;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网格菜单，用gridView实现
 */
public class GridView extends LinearLayout implements INotifyData {
	protected int itemHeight;

	private int colums;
	private IGetAuthority mIGetAuthority;

	

	@Override
	public String getWidgetID() {
		return widget.id;
	}

	private int row;
	private int width;

	private int itemWidth;
	protected Grid widget;
	protected SonGridView gridview;
	protected Context context;
	private View view;
	private GridViewAdapter adapter;

	protected ExecutorService pool;
	private int resId;

	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams params;
	private List<Widget> list;
	private int height;
	private HorizontalScrollView hs_grid_hua;

	public GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridView(Context context, Widget widget) {
		super(context);
		// Registering in the constructor lets UpdateViewEvent reach the grid from creation on;
		// onDetachedFromWindow undoes it.
		EventControler.getDefault().register(this);
		this.context = context;
		this.widget = (Grid) widget;
		initView();
		initData();
	}

	private void initView() {
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// One worker thread runs the initGridSize tasks one after another in the order they are
		// submitted.
		pool = Executors.newSingleThreadExecutor();
		mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.placer_template_gridview, this);
		LinearLayout ll_grid_content = (LinearLayout) view
				.findViewById(R.id.ll_grid_content);
		hs_grid_hua = (HorizontalScrollView) view.findViewById(R.id.hs_grid_hua);
		gridview = new SonGridView(context, widget);
		gridview.setFocusable(false);
		adapter = new GridViewAdapter(context);
		gridview.setAdapter(adapter);
		ll_grid_content.addView(gridview);
		ll_grid_content.setGravity(Gravity.CENTER);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, widget.weight);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		// The divider width comes from the first element's bottom margin.
		if (null != widget.elements && widget.elements.size() > 0) {
			gridview.setDivider(widget.elements.get(0).marginBottom,
					widget.dividerColor);
		}
		gridview.setLayoutParams(params);
		
	}

	protected void initData() {
		// A zero column count leaves the grid unsized and submits no task, which also keeps the
		// first initGridSize from dividing by zero.
		if (widget.colums != 0) {
			PlacerTemplateApp.isHaveMenu=true;
			
			// The margins are subtracted here, so initGridSize only subtracts the padding when
			// itemWidth is computed.
			width = dm.widthPixels - widget.marginLeft - widget.marginRight;
			layoutParams.setMargins(widget.marginLeft, widget.marginTop,
					widget.marginRight, (widget.marginBottom));
			setPadding(widget.paddingLeft, widget.paddingTop,
					widget.paddingRight, widget.paddingBottom);
			// Visible columns are the smaller of colums and xColums, so colums 6 with xColums 4
			// gives 4.
			gridview.setNumColumns(widget.colums < widget.xColums ? widget.colums
					: widget.xColums);
			if (!TextUtils.isEmpty(widget.backgroundImage)) {
				// getIdentifier returns 0 when no drawable has that name, so a background is set
				// only for a resource that exists.
				resId = AppSystem.getInstance().getContext().getResources()
						.getIdentifier(widget.backgroundImage, "drawable",
								AppSystem.getInstance().getContext().getPackageName());
				if (resId > 0) {
					setBackgroundResource(resId);
				}
			}
			pool.execute(new Runnable() {
				@Override
				public void run() {
					initGridSize(true);
				}
			});
		}
	}

	/**
	 * Only the display metrics are set here; widget, pool, the layout params and the adapter stay
	 * null.
	 */
	public GridView(Context context) {
		super(context);
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

	}

	/**
	 * The Handler is created in a field initializer, so it is bound to the looper of the thread
	 * that constructs the view, and it applies view changes that initGridSize cannot make from the
	 * worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Applies the sizes prepared by initGridSize, then gives the adapter the filtered
				// list and item size so it rebinds the cells.
				setLayoutParams(layoutParams);
				gridview.setLayoutParams(params);
				adapter.setGridView(widget, list, itemWidth, itemHeight);
				break;

			default:
				break;
			}
		};
	};

	private DisplayMetrics dm;

	@Override
	public void notify$() {

	}

	@Override
	public void reNotify$() {

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventControler.getDefault().unregister(this);
	}

	@Override
	public void initView$(Widget widget) {
		// Unregistering first avoids a double registration while still attached, and registering
		// again restores it after a detach.
		EventControler.getDefault().unregister(this);
		EventControler.getDefault().register(this);
		this.widget = (Grid) widget;
		initData();
	}

	/**
	 * 
	 * 方法描述：更新权限菜单
	 * 
	 * @param event
	 * @return void
	 */
	public void onEventMainThread(UpdateViewEvent event) {
		// A permission change re-runs sizing on the worker thread with filtering on, so hidden
		// items drop out and the grid shrinks.
		pool.execute(new Runnable() {
			@Override
			public void run() {
				initGridSize(false);
			}
		});
	}

	/**
	 * synchronized keeps overlapping runs from mixing their writes to list, row and the size
	 * fields.
	 */
	private synchronized void initGridSize(boolean init) {
		list = getChildWidget(init);
		if (list.size() > 0) {
			// Rows round up, so 10 items in 4 columns gives 10 / 4 = 2 with remainder 2, for 3
			// rows; rows use widget.colums itself, while item width uses the clamped count.
			row = list.size() / widget.colums;
			int xiao = list.size() % widget.colums;
			if (xiao > 0) {
				row += 1;
			}
			colums = (widget.colums > widget.xColums ? widget.xColums
					: widget.colums);

			// The row of items is as wide as the content, e.g. (1080 - 20 - 20) / 4 = 260
			// px per item.
			itemWidth = (width - widget.paddingLeft - widget.paddingRight)
					/ colums;
			// Item height follows the first element's proportion, or is square when it has none,
			// so 260 px wide at 0.75 gives 195 px.
			float f = (list.get(0).proportion > 0 ? list.get(0).proportion
					: 1.0f);
			itemHeight = (int) (itemWidth * f);
			// The outer height adds padding and margins to the rows, e.g. 3 × 195 + 20 + 20 + 10 +
			// 10 = 645.
			height = row * itemHeight + widget.paddingBottom
					+ widget.paddingTop + widget.marginBottom
					+ widget.marginTop;
		} else {
			// With nothing to show, an outer height of 0 collapses the widget.
			height = 0;
		}
		layoutParams.height = height;
		params.height = row * itemHeight;
		params.width = itemWidth * colums;
		// Dropping any pending message and posting again after 20 ms means a burst of runs applies
		// only the last sizes computed.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 20);
	}

	/**
	 * 
	 * 方法描述：获取 需要展示的elements
	 * 
	 * @return List<Widget>
	 */
	private List<Widget> getChildWidget(boolean isInit) {
		List<Widget> list = new ArrayList<Widget>();
		// The first build shows every element unfiltered, while later builds check permissions and
		// menu flags.
		if(isInit){
			list.addAll(widget.elements);
		}else{
		for (int i = 0; i < widget.elements.size(); i++) {
			Widget w = widget.elements.get(i);
			JHMenuItem jhMenuItem = MenuControllerImpl.getInstance().getMainMenu().get(w.id);
			// A permission result of 0 marks the menu item cancelled and 1 clears that mark; any
			// other result leaves the flag unchanged, and the check runs only when both the menu
			// item and the authority component exist.
			if(jhMenuItem != null && mIGetAuthority != null && mIGetAuthority.getAuthority(jhMenuItem.getAuthority(), "PlacerAuthority", null) == 0){
				jhMenuItem.setMenuCancel(true);
			}else if(jhMenuItem != null && mIGetAuthority != null && mIGetAuthority.getAuthority(jhMenuItem.getAuthority(), "PlacerAuthority", null) == 1)
				jhMenuItem.setMenuCancel(false);
			// An element is kept only if the main menu has an item for its id and that item is
			// neither news-cancelled nor menu-cancelled.
			if(null != jhMenuItem && !jhMenuItem.isNewsCancel() && !jhMenuItem.isMenuCancel())
				list.add(w);
		}
		
		}
		
		return list;
	}

}
