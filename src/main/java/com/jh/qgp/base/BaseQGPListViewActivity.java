/*
 * Base screen for a pull-to-refresh product list with a title bar, a no-network panel, a no-data
 * panel and a FooterView under the list. getViews finds these views in currentView, which a
 * subclass must set first. setListeners needs getViews to have run, then wires the refresh
 * callbacks and a scroll listener. When scrolling stops, and again when setFootView is called, one
 * rule applies. If isAutoLoadMore is set, it asks for more rows near the end. Otherwise it sets
 * the footer status by comparing the row count with the rows on screen. isAutoLoadMore starts as
 * false.
 */
package com.jh.qgp.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;

public abstract class BaseQGPListViewActivity extends BaseQGPActivity implements PullToRefreshViewBtp.OnHeaderRefreshListener,
        PullToRefreshViewBtp.OnFooterRefreshListener {
    // 当前界面
    protected View currentView;
    // 下拉刷新,上拉加载更多
    protected PullToRefreshViewBtp pullToRefreshViewBtp;
    // listView
    protected ListView listView;
    // footerView
    protected FooterView footerView;
    // 自动加载
    public boolean isAutoLoadMore;
    // title
    protected View title;
    // titleName
    protected TextView titleName;
    // back
    protected Button back;
    // share
    protected ImageButton share;
    // progressDialog
    protected CommonProgressDialog progressDialog;
    // no_netWork
    protected View no_netWork;
    protected Button qgp_nonetwork_clickagain;
    // no_data
    protected RelativeLayout no_data;
    protected TextView no_data_tv;
    // 根布局
    protected View root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 实现父类的方法.
     */
    @Override
    public void setViews() {

    }

    /**
     * 实现父类的方法.
     */
    @Override
    public void getViews() {

        // currentView must be non-null here; every view below is looked up inside it.
        pullToRefreshViewBtp = (PullToRefreshViewBtp) currentView.findViewById(R.id.pulltoRefresh_prolist);
        listView = (ListView) currentView.findViewById(R.id.pro_listview);

        title = currentView.findViewById(R.id.pro_title);
        back = (Button) title.findViewById(R.id.include_nav_save_button_return);
        share = (ImageButton) title.findViewById(R.id.include_nav_save_button_save);
        titleName = (TextView) title.findViewById(R.id.include_nav_textview_title);

        no_netWork = currentView.findViewById(R.id.pro_nonetwork);
        qgp_nonetwork_clickagain = (Button) no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);

        no_data = (RelativeLayout) currentView.findViewById(R.id.qgp_nonetdata);
        no_data_tv = (TextView) no_data.findViewById(R.id.no_data_tv);

        footerView = new FooterView(this);
        // Once added, the footer is one of the rows that listView.getCount() reports to both idle
        // checks.
        listView.addFooterView(footerView);

        TextFontUtils.getThemeIds(this, qgp_nonetwork_clickagain);

    }

    /**
     * 实现父类的方法.
     */
    @Override
    public void setListeners() {
        pullToRefreshViewBtp.setOnHeaderRefreshListener(this);
        pullToRefreshViewBtp.setOnFooterRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        int totalItemCount = view.getCount();
                        // Lists above 20000 rows skip both the auto-load and the footer update.
                        if (totalItemCount > 20000) {
                            break;
                        }
                        int lastVisiblePostion = view.getLastVisiblePosition();
                        int fristVisiblePostion = view.getFirstVisiblePosition();
                        // This is one less than the number of visible rows. Rows 4–11 on screen
                        // give 11 - 4 = 7.
                        int screenItemCount = lastVisiblePostion - fristVisiblePostion;
                        if (isAutoLoadMore) {
                            // With 40 rows, positions 0–39, more rows are requested once position
                            // 37 or later is visible.
                            if (lastVisiblePostion >= (totalItemCount - 3)) {// 到达倒数前3的时候,就开始加载
                                pullToRefreshViewBtp.loadAddMore();
                                footerView.setStatus(0);
                            }
                        } else {
                            // Uses >=, while setFootView uses >. Equal counts give status 1 here
                            // and status 0 there. For example, with 20 rows and rows 4–11 visible,
                            // 20 >= 7, so the status is 1.
                            if (totalItemCount >= screenItemCount) {
                                footerView.setStatus(1);
                            } else {
                                footerView.setStatus(0);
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

    /**
     * 实现父类的方法.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {

    }

    /**
     * 实现父类的方法.
     */
    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {

    }

    /**
     * true shows this activity's own progress dialog, building it once. false dismisses it if it
     * exists. It is separate from the inherited loading dialog.
     */
    protected void showLoadDialog(boolean bool) {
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
    public void ShowNoDataView(boolean bool, String str) {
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

    /**
     * 设置footerView
     */
    public void setFootView() {
        // Applies the scroll listener's idle rule on demand, but with no 20000-row cap. listView
        // and footerView must already be set by getViews.
        int totalItemCount = listView.getCount();
        int lastVisiblePostion = listView.getLastVisiblePosition();
        int fristVisiblePostion = listView.getFirstVisiblePosition();
        int screenItemCount = lastVisiblePostion - fristVisiblePostion;
        if (isAutoLoadMore) {
            if (lastVisiblePostion >= (totalItemCount - 3)) {// 到达倒数前3的时候,就开始加载
                pullToRefreshViewBtp.loadAddMore();
                footerView.setStatus(0);
            }
        } else {
            if (totalItemCount > screenItemCount) {
                footerView.setStatus(1);
            } else {
                footerView.setStatus(0);
            }
        }
    }
}
