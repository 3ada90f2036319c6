/*
 * Hosts a search screen with a SearchView on top and, below it, one result fragment per search
 * type. It handles three event types, and only those whose tag equals the GUID it gave its
 * SearchView. A type change creates the fragment for the new type on first use, caches it, hides
 * the old fragment and shows the new one. A search event passes results to the cached fragment for
 * its type, clearing that fragment first when the search text changed. A cancel event finishes the
 * activity.
 */
package com.jh.search.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseFragmentActivity;
import com.jh.framework.base.IBaseModel;
import com.jh.search.controller.SearchController;
import com.jh.search.controller.SearchFragmentHelper;
import com.jh.search.model.SearchModel;
import com.jh.search.view.SearchView;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.event.SearchCancelEvent;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.event.SearchTypeChangeEvent;
import com.jh.searchinterface.interfaces.IBaseSearchResultFragment;
import com.jh.util.GUID;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends IBaseFragmentActivity {

    /**
     * Container that setViews puts the SearchView into.
     */
    private LinearLayout linear_search_view;

    private SearchController mController;
    private SearchModel mModel;
    private SearchView mSearchView;

    private FragmentManager mFManager;

    /**
     * Holds one result fragment per search type, created on first use. Switching back to a type
     * reuses its fragment and data instead of adding another.
     */
    private Map<SearchEnum.SearchType, IBaseSearchResultFragment> mFragmentCache;

    private SearchEnum.SearchType mCurrentType;

    /**
     * GUID created in setViews and passed to this activity's SearchView; checkEventTag compares
     * each event's tag against it.
     */
    private String Tag;

    // 识别如果换了新的搜索词那么下边的Fragment需要重新加载数据
    private String mCurrentSearchDto = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        init();
    }

    private void init() {
        mController = new SearchController(this);
        mModel = new SearchModel();

        mFManager = getSupportFragmentManager();

        mFragmentCache = new HashMap<SearchEnum.SearchType, IBaseSearchResultFragment>();

    }

    @Override
    public void getViews() {
        linear_search_view = (LinearLayout) findViewById(R.id.linear_search_view);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void setViews() {
        Tag = GUID.getGUID();
        mSearchView = new SearchView(this, Tag);

        // Clearing first keeps a single SearchView if setViews runs more than once.
        linear_search_view.removeAllViews();
        linear_search_view.addView(mSearchView);

    }

    @Override
    public EventControler getEventControler() {
        return EventControler.getDefault();
    }

    @Override
    public IBaseActivityController getIBaseController() {
        return mController;
    }

    @Override
    public IBaseModel getIBaseModel() {
        return mModel;
    }

    /**
     * Requires setViews to have run, since Tag is null until then.
     */
    private boolean checkEventTag(String tag) {
        return Tag.equals(tag);
    }

    /**
     * 切换搜索不同的的页面
     * 
     * @param evt
     */
    public void onEventMainThread(SearchTypeChangeEvent evt) {
        if (checkEventTag(evt.getTag())) {
            mCurrentType = evt.getNewType();
            FragmentTransaction trans = mFManager.beginTransaction();
            IBaseSearchResultFragment fragmentNew = mFragmentCache.get(evt.getNewType());
            if (fragmentNew == null) {
                fragmentNew = SearchFragmentHelper.SearchResultFragmentFactory(this, evt.getNewType(), mSearchView);
                mFragmentCache.put(evt.getNewType(), fragmentNew);
                trans.add(R.id.fragment_search_result, fragmentNew);
            }
            IBaseSearchResultFragment fragmentOld = mFragmentCache.get(evt.getOldType());
            if (fragmentOld != null) {
                // The old fragment is hidden before the new one is shown. When both types are the
                // same, the single fragment therefore ends up visible.
                trans.hide(fragmentOld);
            }
            trans.show(fragmentNew);
            trans.commit();
        }
    }

    /**
     * 关闭SearchActivity
     * 
     * @param evt
     */
    public void onEventMainThread(SearchCancelEvent evt) {
        if (checkEventTag(evt.getTag()))
            finish();
    }

    /**
     * 加载相应搜索结果
     * 
     * @param evt
     */
    public void onEventMainThread(SearchEvent evt) {
        if (checkEventTag(evt.getTag())) {
            IBaseSearchResultFragment fragment = mFragmentCache.get(evt.getSearchType());//根据搜索结果类型，查找对应的搜搜结果显示fragment
            // The comparison ignores case, so searching "Phone" after "phone" passes the new
            // result to the fragment without clearing it.
            if (!mCurrentSearchDto.equalsIgnoreCase(evt.getSearchDto()) && fragment != null) {
                //当前搜索词不同于上次
                fragment.clearData();
            }
            // Stored even when no fragment exists yet for the type; in that case the result itself
            // is dropped.
            mCurrentSearchDto = evt.getSearchDto();
            if (fragment != null) {
                fragment.setData(evt);
            }
        }
    }

}
