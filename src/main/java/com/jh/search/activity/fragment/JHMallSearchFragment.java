/*
 * Shows mall goods search results in a pull-to-refresh grid whose item layout and adapter come
 * from configured templates. onCreate builds the model and controller and gets the adapter through
 * SearchGoodsListFactory, and getViews picks one or two columns from the page template. setData
 * updates paging from each result's header and lets the controller parse the goods. It then shows
 * the grid or the no-data view, or ends load-more. Single/multi change events switch between list
 * and grid while keeping the scroll position.
 */
package com.jh.search.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.base.BaseGridviewForFooterAdapter;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ISingleMulChange;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.search.controller.SearchMallFragmentController;
import com.jh.search.model.SearchMallModel;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.event.SearchSingleMulChangeEvent;
import com.jh.searchinterface.interfaces.ISearchView;
import com.pelmedor.commonlib.R;

public class JHMallSearchFragment extends BaseSearchResultFragment {

    /**
     * mCurrentView
     */
    private View mCurrentView;
    /**
     * gridview_mall
     */
    private GridView gridview_mall;

    /**
     * 商城适配器
     */
    private BaseGridviewForFooterAdapter mAdapter;

    /**
     * 商城search控制器
     */
    private SearchMallFragmentController mController;

    /**
     * model
     */
    private SearchMallModel mModel;

    /**
     * ISingoeMulChangeAdapter
     */
    private ISingleMulChange mTemplateAdapter;

    /**
     * Whether items use the one-column list layout; set from the template in getViews and from
     * each SearchSingleMulChangeEvent.
     */
    private boolean isList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new SearchMallModel();
        mController = new SearchMallFragmentController(getActivity());
        mController.setmIBaseModel(mModel);
        // Null when the goods list template is unrecognised or no IGetTemplateView is found, and
        // every later use checks for null. mAdapter is the same object seen as a
        // BaseGridviewForFooterAdapter.
        mTemplateAdapter = SearchGoodsListFactory.getAdapter(mController, mModel);
        mAdapter = (BaseGridviewForFooterAdapter) mTemplateAdapter;
        if (mAdapter != null) {
            mAdapter.setSupportFooter(false);
        }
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
        String pageType = new TemplateParseXmlUtils().getTmeplateByBussiness(TemplateConstants.TEMPLATE);

        // TEMPLATE_TYPE_ONE means a one-column list, and any other value gives two columns. With
        // no adapter, the list case leaves the column count from the layout.
        if (TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(pageType)) {
            isList = true;
            if (mAdapter != null) {
                mTemplateAdapter.changeItemLayout(true);
                gridview_mall.setNumColumns(1);
            }
        } else {
            gridview_mall.setNumColumns(2);
        }
        linear_no_data = (LinearLayout) mCurrentView.findViewById(R.id.linear_no_data);
    }

    @Override
    public void setListeners() {
        pulltoRefresh_mall.setOnHeaderRefreshListener(this);
        pulltoRefresh_mall.setOnFooterRefreshListener(this);

    }

    @Override
    public void setViews() {
        // Starts on the no-data view until the first result with goods arrives.
        setNoData();
        pulltoRefresh_mall.setNoRefresh(false);
        pulltoRefresh_mall.setNoAddMore(false);
    }

    @Override
    public EventControler getEventControler() {
        return EventControler.getDefault();
    }

    /**
     * Handled without a tag check, so any such event switches this fragment. The first visible
     * position is read before the column change so the grid can return to that item afterwards.
     */
    public void onEventMainThread(SearchSingleMulChangeEvent evt) {
        isList = evt.isIslist();
        int position = gridview_mall.getFirstVisiblePosition();
        if (isList) {
            if (mAdapter != null) {
                mTemplateAdapter.changeItemLayout(true);
                gridview_mall.setNumColumns(1);
            }
        } else {
            if (mAdapter != null) {
                mTemplateAdapter.changeItemLayout(false);
                gridview_mall.setNumColumns(2);
            }
        }

        // Clamped to 0 because AdapterView reports -1 (INVALID_POSITION) when it has no visible
        // item.
        if (position < 0) {
            position = 0;
        }
        gridview_mall.setSelection(position);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        return mController;
    }

    @Override
    public IBaseModel getIBaseModel() {
        return mModel;
    }

    @Override
    public void initSearchView(ISearchView searchView) {
        this.mSearchView = searchView;
    }

    @Override
    public void setData(SearchEvent evt) {
        if (mAdapter != null) {
            // Both indicators are closed for every result, because it may answer either a
            // pull-down or a pull-up. A failed result changes nothing else.
            pulltoRefresh_mall.onHeaderRefreshComplete();
            pulltoRefresh_mall.onFooterRefreshComplete();
            if (evt.isSuccess()) {
                // The page count is taken only when result, head, summary and page all exist and
                // the text is non-empty; otherwise the previous mTotalPage stays. With "5", pages
                // 1 to 5 can be loaded. Non-numeric text makes Integer.valueOf throw
                // NumberFormatException.
                if (evt.getResult() != null && evt.getResult().getHead() != null
                        && evt.getResult().getHead().getSummary() != null
                        && evt.getResult().getHead().getSummary().getPage() != null
                        && !TextUtils.isEmpty(evt.getResult().getHead().getSummary().getPage().getPageCount())) {
                    // 总页数
                    mTotalPage = Integer.valueOf(evt.getResult().getHead().getSummary().getPage().getPageCount());
                }
                if (evt.isRefresh()) {
                    // 如果是刷新，则重置页数为第一页
                    mCurrentPage = 1;
                }
                // Returns whether the paragraph held goods; the refresh flag is passed on to the
                // controller.
                boolean isHaveData = mController.parseSearchMallResult(evt.getResult().getParagraph(), evt.isRefresh());
                if (!isHaveData) {
                    // On a refresh with no goods, the no-data view appears only if the adapter is
                    // empty. An empty load-more instead disables further pull-up.
                    if (evt.isRefresh()) {
                        // 有数据则不用设置。没有数据需提示无数据
                        if (mAdapter == null || mAdapter.getCount() == 0) {
                            setNoData();
                        }
                    } else {
                        //加载更多无更多数据
                        pulltoRefresh_mall.setNoAddMore(true);
                    }
                } else {
                    // 有数据取消无数据提示
                    linear_no_data.setVisibility(View.GONE);
                    pulltoRefresh_mall.setVisibility(View.VISIBLE);
                    // The adapter is bound on the first result and bound again on every refresh. A
                    // load-more only notifies it of the change.
                    if (gridview_mall.getAdapter() == null) {
                        gridview_mall.setAdapter(mAdapter);
                    } else {
                        if (evt.isRefresh()) {
                            gridview_mall.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 清除本地数据 
     */
    @Override
    public void clearData() {
        // Called by the activity when the search text changes. It drops the controller's data,
        // shows the no-data view and re-enables load-more for the new search.
        mController.clearData();
        setNoData();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        pulltoRefresh_mall.setNoAddMore(false);
    }

    /**
     * Builds the goods adapter from the SEARCHGOODSLIST template. Type one uses
     * SearchGoodsListTemplateImpl and type two uses SearchGoodsListByCarTemplateImpl; any other or
     * empty value yields null.
     */
    private static class SearchGoodsListFactory {

        public static ISingleMulChange getAdapter(SearchMallFragmentController controller, SearchMallModel model) {
            ISingleMulChange mAdapter = null;
            String templateName = TemplateConstants.SEARCHGOODSLIST;
            String pageType = new TemplateParseXmlUtils().getTmeplateByBussiness(templateName);
            ITemplateAction iTemplateImpl = null;
            IGetTemplateView iGetTemplateView = null;
            if (!TextUtils.isEmpty(pageType)) {
                if (TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(pageType)) {
                    iTemplateImpl = new SearchGoodsListTemplateImpl(controller, model);
                } else if (TemplateConstants.TEMPLATE_TYPE_TWO.equalsIgnoreCase(pageType)) {
                    iTemplateImpl = new SearchGoodsListByCarTemplateImpl(controller, model);
                }
                if (iTemplateImpl != null) {
                    // The view factory is looked up by name in the template component at run time.
                    // If none is returned, the method returns null.
                    iGetTemplateView = (IGetTemplateView) ImplerControl.getInstance().getImpl(
                            TemplateConstants.COMPONENT_NAME, "IGetTemplateView", null);
                    if (iGetTemplateView != null) {
                        mAdapter = iGetTemplateView.getTemplateAdapter(templateName, pageType, iTemplateImpl);
                    }
                }
            }
            return mAdapter;
        }
    }

}
