/*
 * Base screen for a pull-to-refresh goods grid with a title bar, a no-data panel and a no-network
 * panel. Subclasses must set currentView and adapter before getViews runs, because getViews finds
 * most views in currentView and hands adapter to the grid. setListeners relies on gridView from
 * getViews. It wires the refresh callbacks and a scroll listener that asks for more items near the
 * end. The class also keeps its own progress dialog, apart from the inherited loading dialog, and
 * builds a crowdfunding dialog per goods id.
 */
package com.jh.qgp.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivityController;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.qgp.view.CrowdfundingDialog;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;

public abstract class BaseQGPGridViewActivity extends BaseQGPActivity implements PullToRefreshViewBtp.OnHeaderRefreshListener,
        PullToRefreshViewBtp.OnFooterRefreshListener {

    // 下拉刷新,上拉加载更多
    protected PullToRefreshViewBtp pullToRefreshView;
    // 标题
    protected View titlebar;
    // 右上角转发
    protected ImageButton sharetoOther;
    // 返回按钮
    protected Button back;
    // 收藏按钮
    protected ImageView collect;
    // 标题名
    protected TextView name;
    // gridview
    protected GridView gridView;
    // 当前界面
    protected View currentView;
    // GridViewAdapter
    protected BaseAdapter adapter;
    // 自动加载
    protected boolean isAutoLoadMore = true;
    // progressDialog
    protected CommonProgressDialog progressDialog;
    // nodata
    protected RelativeLayout no_data;
    protected TextView no_data_tv;
    // nonetwork
    protected RelativeLayout no_netWork;
    protected Button qgp_nonetwork_clickagain;
    private static int CrowdfundingDialogID = 9999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public EventControler getEventControler() {
        return CoreApi.getInstance().getEventControler();
    }

    @Override
    public void setViews() {

    }

    @Override
    public void getViews() {

        // currentView must be non-null here, or every lookup in it fails.
        pullToRefreshView = (PullToRefreshViewBtp) currentView.findViewById(R.id.pulltoRefresh_commongoodslist);

        // The title bar is found in the activity's content view, not in currentView like the other
        // views.
        titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
        sharetoOther = (ImageButton) titlebar.findViewById(R.id.include_nav_save_button_save);
        back = (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
        collect = (ImageView) titlebar.findViewById(R.id.include_nav_save_button_collect);
        name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);

        gridView = (GridView) currentView.findViewById(R.id.gridview);

        no_netWork = (RelativeLayout) currentView.findViewById(R.id.qgp_nonetwork);
        no_data = (RelativeLayout) currentView.findViewById(R.id.qgp_nonetdata);
        no_data_tv = (TextView) no_data.findViewById(R.id.no_data_tv);
        qgp_nonetwork_clickagain = (Button) no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);
        // The grid receives the value adapter holds at this moment. Assigning the field after
        // getViews does not reach the grid.
        gridView.setAdapter(adapter);

        TextFontUtils.getThemeIds(this, collect);
        TextFontUtils.getThemeIds(this, qgp_nonetwork_clickagain);
    }

    /**
     * true shows the dialog, building it on first use. false dismisses it if it exists. This
     * dialog is separate from the loading dialog in BaseQGPActivity.
     */
    protected void ShowDialog(boolean bool) {
        if (bool) {
            if (progressDialog == null) {
                progressDialog = new CommonProgressDialog(this);
                progressDialog.setMessage("正在加载...");
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shows the no-data panel with str as its text, or hides it. Nothing happens before getViews
     * has found the panel.
     */
    protected void ShowNoDataView(boolean bool, String str) {
        if (bool) {
            if (no_data != null) {
                no_data.setVisibility(View.VISIBLE);
                no_data_tv.setText(str);
            }
        } else {
            if (no_data != null) {
                no_data.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public IBaseActivityController getIBaseController() {
        return null;
    }

    @Override
    public void setListeners() {
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnHeaderRefreshListener(this);
            pullToRefreshView.setOnFooterRefreshListener(this);
        }
        // gridView must already be found by getViews, because this line has no null check, unlike
        // the refresh view above.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Counts above 20000 skip both the footer hook and auto-loading.
                        int totalItemCount = view.getCount();
                        if (totalItemCount > 20000) {
                            break;
                        }
                        int lastVisiblePostion = view.getLastVisiblePosition();
                        // Runs on every idle stop, whatever isAutoLoadMore is. In this base class
                        // the hook is empty.
                        showFootView();
                        if (isAutoLoadMore) {
                            // With 30 cells, at positions 0–29, loading starts once the last
                            // visible position is 27 or more. If the adapter pads with blank and
                            // footer cells, those are part of the count.
                            if (lastVisiblePostion >= (totalItemCount - 3)) {// 到达倒数前3的时候,就开始加载
                                pullToRefreshView.loadAddMore();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        pullToRefreshView.clearChildFocus(gridView);
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        pullToRefreshView.clearChildFocus(gridView);
    }

    protected void showFootView() {

    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // args is read before the id is checked, so every dialog created through this activity
        // needs a non-null Bundle. showLoaddingDialog always passes one. A null GoodsAppId falls
        // through to the parent.
        String goodsId = args.getString("GoodsAppId");
        if (id == CrowdfundingDialogID && goodsId != null) {
            return new CrowdfundingDialog(this, goodsId);
        }
        return super.onCreateDialog(id, args);
    }

    @SuppressWarnings("deprecation")
    public void showCrowdfundDialog(Bundle bundle) {
        // The dialog is built for one goods, so a kept one is removed and onCreateDialog builds
        // it again for this bundle's GoodsAppId.
        removeDialog(CrowdfundingDialogID);
        showDialog1(CrowdfundingDialogID, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (no_data != null) {
            no_data.setVisibility(View.GONE);
        }
        if (no_netWork != null) {
            no_netWork.setVisibility(View.GONE);
        }
    }
}
