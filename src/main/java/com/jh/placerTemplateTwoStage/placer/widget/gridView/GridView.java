/*
 * Shows a grid layout model as a grid of child widgets inside an inflated container, sized from
 * the screen width. The constructor stores the model and builds the views and layout params in
 * initView. initData then applies margins, padding, column count and background, and hands the
 * sizing work to a single background thread. initGridSize filters the children by menu state and
 * authority, works out rows, item size and total height, then posts message 0 to the handler. The
 * handler applies the params and feeds the adapter on its own thread. UpdateViewEvent and
 * initView$ rerun this same sizing path, and the EventControler registration lasts until the view
 * is detached.
 */
package com.jh.placerTemplateTwoStage.placer.widget.gridView;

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
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.UpdateViewEvent;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.placer.widget.gridView.SonGridView;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GridView extends LinearLayout implements INotifyData {
    /** Gride */
    protected Grid widget;
    private GridViewAdapter adapter;

    private LinearLayout ll_grid_content;
    private HorizontalScrollView hs_grid_hua;
    protected SonGridView gridview;

    /**
     * Params for this view itself, carrying the model's weight and margins; initGridSize
     * overwrites its height with the total grid height.
     */
    private LayoutParams layoutParams;
    /**
     * Params for the inner grid; initGridSize sets them to rows times item height by columns times
     * item width.
     */
    private LayoutParams params;

    /**
     * Screen metrics read once at construction; only widthPixels is used, as the base for item
     * width.
     */
    private DisplayMetrics dm;
    /** 总的高度 */
    private int height;
    /** 总的宽度 */
    private int width;
    /** item宽度 */
    private int itemWidth;
    /** item高度 */
    protected int itemHeight;
    /** 列数 */
    private int colums;
    /** 行 */
    private int row;
    /** 资源ID */
    private int resId;

    protected Context context;
    private List<Widget> list;
    private View view;

    private IGetAuthority mIGetAuthority;

    /**
     * Created without a looper argument, so it handles messages on the thread that builds this
     * view; this is how results from the background sizing pass get back to the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one sent; it applies the params computed by initGridSize and
            // gives the adapter the filtered list and item size.
            switch (msg.what) {
                case 0:
                    GridView.this.setLayoutParams(layoutParams);
                    gridview.setLayoutParams(params);
                    adapter.setGridView(widget, list, itemWidth, itemHeight);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single-thread executor, so sizing passes queued by initData and by events run one after
     * another, never in parallel.
     */
    protected ExecutorService pool;

    public GridView(Context context, Widget widget) {
        super(context);
        // Registration lets onEventMainThread receive UpdateViewEvent; onDetachedFromWindow undoes
        // it.
        EventControler.getDefault().register(this);
        this.context = context;
        // The model must be set before initView, which reads its weight and elements.
        this.widget = (Grid) widget;
        initView();
        initData();
    }

    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        // The cast needs the context to be an Activity to reach its window manager.
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        pool = Executors.newSingleThreadExecutor();
        // This may be null when no authority implementation is found; getChildWidget checks for
        // that before each call.
        mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl(
                "authority", "IGetAuthority", null);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater
                .inflate(R.layout.placer_template_gridview, this);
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
        // Divider thickness comes from the first element's bottom margin, so an empty element list
        // leaves the divider unset.
        if (widget.elements != null && widget.elements.size() > 0) {
            gridview.setDivider(widget.elements.get(0).marginBottom,
                    widget.dividerColor);
        }
        gridview.setLayoutParams(params);
    }

    /**
     * 加载GridView方法
     */
    protected void initData() {
        // A zero column count would divide by zero in initGridSize, so nothing is sized or
        // scheduled.
        if (widget.colums == 0) {
            return;
        }
        // Margins come off the screen width here, once, so initGridSize only subtracts padding.
        width = dm.widthPixels - widget.marginLeft - widget.marginRight;
        // 设置位置属性
        layoutParams.setMargins(widget.marginLeft, widget.marginTop, widget.marginRight,
                widget.marginBottom);
        setPadding(widget.paddingLeft, widget.paddingTop, widget.paddingRight,
                widget.paddingBottom);

        // 设置列数
        gridview.setNumColumns((widget.colums < widget.xColums) ? widget.colums : widget.xColums);

        // 设置背景
        if (!TextUtils.isEmpty(widget.backgroundImage)) {
            resId = AppSystem
                    .getInstance()
                    .getContext()
                    .getResources()
                    .getIdentifier(
                            widget.backgroundImage,
                            "drawable",
                            AppSystem.getInstance().getContext()
                                    .getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the background is then
            // left unchanged.
            if (resId > 0) {
                setBackgroundResource(resId);
            }
        }
        // 在后台线程计算条目尺寸并刷新
        pool.execute(new Runnable() {

            @Override
            public void run() {
                initGridSize(false);
            }
        });
    }

    @Override
    public void notify$() {

    }

    @Override
    public void reNotify$() {

    }

    @Override
    public String getWidgetID() {
        return widget.id;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventControler.getDefault().unregister(this);
    }

    @Override
    public void initView$(Widget widget) {
        // Unregistering first means the register below cannot leave a double registration; the new
        // model is then applied through initData.
        EventControler.getDefault().unregister(this);
        EventControler.getDefault().register(this);

        this.widget = (Grid) widget;
        initData();
    }

    public GridView(Context context) {
        // Only the display metrics are set up here; views, pool, adapter and params are built by
        // initView, which this constructor does not call.
        super(context);
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
    }

    /**
     * 发出刷新界面单类的事件回调本界面
     *
     */
    public void onEventMainThread(UpdateViewEvent event) {
        // The event only queues a new sizing pass on the pool, so the handler applies the result
        // later.
        pool.execute(new Runnable() {

            @Override
            public void run() {
                initGridSize(false);
            }
        });
    }

    /**
     * 初始化GridView大小
     */
    private synchronized void initGridSize(boolean isInit) {
        list = getChildWidget(isInit);

        if (list.size() > 0) {
            // Rows round up: 10 items in 4 columns give 2 full rows with 2 left over, so 3 rows.
            row = list.size() / widget.colums;
            int xiao = list.size() % widget.colums;
            if (xiao > 0) {
                row++;
            }
            colums = widget.colums > widget.xColums ? widget.xColums : widget.colums;
            // Margins are already taken from width, so only padding is subtracted here. For
            // example, a width of 1080 with margins 10 and 10 gives 1060; with padding 0 and 4
            // columns that gives 265 per item.
            itemWidth = (width - widget.paddingLeft - widget.paddingRight)
                    / colums;
            // Every item uses the first child's proportion as its height-to-width ratio, falling
            // back to 1 (square) when it is not positive: 265 wide with 0.5 gives 132.
            float f = list.get(0).proportion > 0 ? list.get(0).proportion : 1f;
            itemHeight = (int) (itemWidth * f);
            // Padding and margins are added back, so 3 rows of 265 with 10 padding and 5 margin at
            // top and bottom give 825.
            height = row * itemHeight + widget.paddingBottom
                    + widget.paddingTop
                    + widget.marginBottom
                    + widget.marginTop;
        } else {
            height = 0;
        }
        layoutParams.height = height;
        params.height = row * itemHeight;
        params.width = (itemWidth) * colums;
        // Removing any pending message before sending merges quick successive passes into one
        // layout update, 10 ms after the last.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10);
    }

    /**
     * 判断子控件的权限，筛选出需要显示的子控件
     *
     * @return List<Widget>
     */
    private List<Widget> getChildWidget(boolean isInit) {
        List<Widget> list = new ArrayList<>();
        JHMenuItem jhMenuItem;
        Widget w;
        // With isInit true, every child is copied without menu or authority checks.
        if (isInit) {
            list.addAll(widget.elements);
            return list;
        }
        for (int i = 0; i < widget.elements.size(); i++) {
            w = widget.elements.get(i);
            jhMenuItem = MenuControllerImpl.getInstance().getMainMenu()
                    .get(w.id);
            // An authority result of 0 hides the item and 1 shows it. Any other result, a missing
            // menu entry or no authority implementation leaves the item's cancel flag unchanged.
            if (jhMenuItem != null && (mIGetAuthority != null &&
                    mIGetAuthority.getAuthority(jhMenuItem.getAuthority(), "PlacerAuthority", null) == 0)) {
                jhMenuItem.setMenuCancel(true);
            } else if (jhMenuItem != null && (mIGetAuthority != null &&
                    mIGetAuthority.getAuthority(jhMenuItem.getAuthority(), "PlacerAuthority", null) == 1)) {
                jhMenuItem.setMenuCancel(false);
            }
            // A child is kept only if it has a main-menu entry that is cancelled neither as news
            // nor as menu, so children without an entry are dropped.
            if (jhMenuItem != null && !jhMenuItem.isNewsCancel()
                    && !jhMenuItem.isMenuCancel()) {
                list.add(w);
            }
        }
        return list;
    }
}
