/*
 * Search result fragment that uses the mall layout and the base class paging gestures but ignores
 * results. It holds no controller, model or event controller, setData and clearData do nothing,
 * and item clicks are not handled.
 */
package com.jh.search.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.interfaces.ISearchView;
import com.pelmedor.commonlib.R;

public class JHMarketSearchFragment extends BaseSearchResultFragment {

    /**
     * mCurrentView
     */
    private View mCurrentView;

    /**
     * gridview_mall
     */
    private GridView gridview_mall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_jh_mall_search, null);
        return mCurrentView;
    }

    @Override
    public void getViews() {
        pulltoRefresh_mall = (PullToRefreshViewBtp) mCurrentView.findViewById(R.id.pulltoRefresh_mall);
        gridview_mall = (GridView) mCurrentView.findViewById(R.id.gridview_mall);
        linear_no_data = (LinearLayout) mCurrentView.findViewById(R.id.linear_no_data);
    }

    @Override
    public void setListeners() {
        // setData never stores a page count, so mTotalPage stays at Integer.MAX_VALUE and each
        // pull-up asks the search view for the next page.
        pulltoRefresh_mall.setOnHeaderRefreshListener(this);
        pulltoRefresh_mall.setOnFooterRefreshListener(this);
        gridview_mall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void setViews() {
        // Starts on the no-data view and stays there, since setData never fills the grid.
        setNoData();
        pulltoRefresh_mall.setNoRefresh(false);
        pulltoRefresh_mall.setNoAddMore(false);
    }

    /**
     * Returns null, as do getIBaseController and getIBaseModel.
     */
    @Override
    public EventControler getEventControler() {
        return null;
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        return null;
    }

    @Override
    public IBaseModel getIBaseModel() {
        return null;
    }

    @Override
    public void setData(SearchEvent evt) {

    }

    @Override
    public void initSearchView(ISearchView searchView) {
        // Must be called before any pull gesture, since the base class callbacks use mSearchView.
        this.mSearchView = searchView;
    }

    @Override
    public void clearData() {

    }

}
