/*
 * Shared paging and empty-state logic for search result fragments. Pull-down resets to page 1 and
 * asks the search view to refresh, and pull-up asks it for the next page until the last known page
 * is reached. Subclasses must assign the pull view, the no-data layout and the search view before
 * these callbacks run.
 */
package com.jh.search.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.jh.app.util.BaseToastV;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.IBaseSearchResultFragment;
import com.jh.searchinterface.interfaces.ISearchView;
import com.pelmedor.commonlib.R;

public abstract class BaseSearchResultFragment extends IBaseSearchResultFragment implements
        PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener {

    /**
     * 当前页面索引
     */
    protected int mCurrentPage = 1;
    /**
     * 總頁碼 
     */
    protected int mTotalPage = Integer.MAX_VALUE;
    /**
     * mSearchView
     */
    protected ISearchView mSearchView;
    /**
     * pulltoRefresh_mall
     */
    protected PullToRefreshViewBtp pulltoRefresh_mall;
    /**
     * linear_no_data
     */
    protected LinearLayout linear_no_data;

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        mCurrentPage = 1;
        mSearchView.PullDownRefresh();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        // Pages are 1-based. With mTotalPage 3 and mCurrentPage 3, a pull-up shows the no-more
        // toast and closes the footer, while at page 2 it requests page 3. mTotalPage starts at
        // Integer.MAX_VALUE, so paging never stops until a subclass stores a real count.
        if (mCurrentPage == mTotalPage) {
            BaseToastV.getInstance(getActivity()).showToastShort(getString(R.string.search_no_more_data));
            pulltoRefresh_mall.onFooterRefreshComplete();
        } else {
            mCurrentPage++;
            mSearchView.PullUpLoadMore(mCurrentPage);
        }
    }

    /**
     * 没有数据时的展示 
     */
    @Override
    public void setNoData() {
        pulltoRefresh_mall.setVisibility(View.GONE);
        linear_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public abstract void clearData();

    @Override
    public abstract void initSearchView(ISearchView searchView);

    @Override
    public abstract void setData(SearchEvent evt);

}
