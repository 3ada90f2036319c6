/*
 * Shows a pull-to-refresh product grid whose loading is done entirely by a separate
 * ITemplateAction delegate, set through setTempImpl. The delegate reports results back through
 * showView, showNoDataView and showWebFailed. The first load, the retry button, the pull gestures
 * and the sort tabs go through initData, which records the action type, shows the progress dialog
 * for non-pull loads and forwards a request DTO; the filter popup sets actionType and sends its
 * own DTO through getData. The shared field actionType is read later by showView to decide between
 * resetting the adapter and only notifying it. setTempImpl must run before onCreateView, because
 * getData does nothing while templateImpl is null.
 */
package com.jh.goodslisttemplate.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.goodslisttemplate.BaseTemplateFragment;
import com.jh.goodslisttemplate.common.adapter.CommonTemplateAdapter;
import com.jh.goodslisttemplate.common.interfaces.IChooseConditionViewCallback;
import com.jh.goodslisttemplate.common.interfaces.IOrderByViewCallback;
import com.jh.goodslisttemplate.common.view.ChooseConditionView;
import com.jh.goodslisttemplate.common.view.CommonProgressDialog;
import com.jh.goodslisttemplate.common.view.TemplateOrderByView;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.dto.TemplateReqDTO;
import com.jh.goodslisttemplate.interfaces.IShopInfoBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateDataBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.goodslisttemplate.utils.TextFontUtils;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.net.NetStatus;
import com.pelmedor.commonlib.R;

/**
 * Implements ITemplateAction itself, but its binding getters all return null; the adapter is built
 * from templateImpl, which supplies the real binding.
 */
public class CommonTemplateFragment extends BaseTemplateFragment implements ITemplateAction,
        PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener,
        IOrderByViewCallback, View.OnClickListener {

    private CommonTemplateAdapter adapter;
    private String actionType;
    /**
     * Null until setTempImpl is called; every load and the data count in showView() go through it.
     */
    private ITemplateAction templateImpl;
    private GridView gridView;
    private PullToRefreshViewBtp reFreshView;
    protected CommonProgressDialog progressDialog;
    /**
     * Last value reported by the delegate in showView; true means another page exists, which hides
     * the footer, re-enables pull-up loading and allows auto-load on scroll.
     */
    private boolean isAutoLoadMore;
    private TemplateOrderByView orderByView;
    private View backgroundView;
    private Context mContext;
    /**
     * Package-private and rebuilt each time the filter tab is chosen; showView refreshes it while
     * its popup is open.
     */
    ChooseConditionView chooseConditionView;
    private View root;
    private RelativeLayout commonlistFragmentRL;
    private View view_fragment;
    private RelativeLayout no_netWork;
    private Button nonetwork_clickagain;
    private RelativeLayout no_data;
    private TextView no_data_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here, before onCreateView runs, so that initViews and the first progress dialog
        // already have a context.
        mContext = this.getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks which panel to show when the empty or offline panel is up, for example after
        // the network comes back while the fragment was paused.
        if (no_data.getVisibility() == View.VISIBLE || no_netWork.getVisibility() == View.VISIBLE) {
            showView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view_fragment = inflater.inflate(R.layout.fragment_commonlist, null);
        initViews(view_fragment);
        // The first load uses the init action, so initData shows the progress dialog.
        initData(TemplateConstants.ACTION_INIT_LOAD);
        return view_fragment;
    }

    /**
     * @param actionType 操作类型
     */
    private void initData(String actionType) {
        this.actionType = actionType;
        // Pull-up and pull-down loads skip the dialog; the refresh view's header or footer is the
        // indicator, and reFreshComplete closes it.
        if (!TemplateConstants.ACTION_UP_LOAD.equalsIgnoreCase(actionType)
                && !TemplateConstants.ACTION_DOWN_LOAD.equalsIgnoreCase(actionType)) {
            ShowDialog(true);
        }
        TemplateReqDTO req = new TemplateReqDTO();
        req.setActionType(actionType);
        getData(req);
    }

    private void initViews(View root) {
        this.root = root.findViewById(R.id.root);
        this.commonlistFragmentRL = (RelativeLayout) root.findViewById(R.id.commonlist_fragment_rl);
        this.backgroundView = root.findViewById(R.id.tempalte_commongoodslist_backgroud);
        this.orderByView = (TemplateOrderByView) root.findViewById(R.id.template_commongoodslist_sort);
        this.gridView = (GridView) root.findViewById(R.id.gridview);
        this.reFreshView = (PullToRefreshViewBtp) root.findViewById(R.id.pulltoRefresh_commongoodslist);
        no_netWork = (RelativeLayout) root.findViewById(R.id.qgp_nonetwork);
        nonetwork_clickagain = (Button) no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);
        nonetwork_clickagain.setOnClickListener(this);
        no_data = (RelativeLayout) root.findViewById(R.id.qgp_nonetdata);
        no_data_tv = (TextView) no_data.findViewById(R.id.no_data_tv);
        reFreshView.setOnHeaderRefreshListener(this);
        reFreshView.setOnFooterRefreshListener(this);
        orderByView.setCallback(this);

        TextFontUtils.getThemeIds(mContext, nonetwork_clickagain);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) { // 当不滚动时
                // Once scrolling stops, the footer is updated and, if more pages exist, the next
                // page is requested near the end; for example, with 40 items and the last visible
                // position at 37, 37 >= 40 - 3 triggers loadAddMore.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: { // 判断滚动到底部
                    int totalItemCount = view.getCount();
                    // Lists longer than 20000 items skip both the footer update and the auto-load.
                    if (totalItemCount <= 20000) {
                        int lastVisibleItems = view.getLastVisiblePosition();
                        showFootView();
                        if (isAutoLoadMore && (lastVisibleItems >= totalItemCount - 3)) {
                            reFreshView.loadAddMore();
                        }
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
     * Does nothing before the first successful load creates the adapter; the footer is visible
     * only when no further page exists.
     */
    protected void showFootView() {
        if (adapter != null) {
            if (isAutoLoadMore) {
                adapter.showFooterView(View.GONE);
            } else {
                adapter.showFooterView(View.VISIBLE);
            }
        }
    }

    @Override
    public void showWebFailed() {
        // Closes both refresh indicators and the dialog, then hides the grid (INVISIBLE keeps its
        // layout space) and shows the no-network panel.
        reFreshComplete();
        ShowDialog(false);
        setViewVisibility(View.INVISIBLE, View.GONE, View.VISIBLE);
    }

    @Override
    public void showNoDataView(String reason) {
        reFreshComplete();
        ShowDialog(false);
        setViewVisibility(View.INVISIBLE, View.VISIBLE, View.GONE);
        no_data_tv.setText(reason);
    }

    @Override
    public void showView(boolean isAutoLoadMore, boolean result, String errMsg) {
        // Sets the panels from the delegate's data count before the adapter is touched, so a
        // failed result still leaves the right panel showing.
        showView();

        this.isAutoLoadMore = isAutoLoadMore;
        ShowDialog(false);
        reFreshComplete();
        if (result) {
            // The first successful result creates the adapter around the delegate; if the
            // configured template is TEMPLATE_TYPE_ONE, it starts in single-column list mode and
            // the sort bar is marked as list.
            if (adapter == null) {
                adapter = new CommonTemplateAdapter(templateImpl);
                gridView.setAdapter(adapter);
                TemplateParseXmlUtils parseXmlUtils = new TemplateParseXmlUtils();
                String pageType = parseXmlUtils.getTmeplateByBussiness(TemplateConstants.TEMPLATE);
                if (TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(pageType)) {
                    orderByView.setList(true);
                    if (adapter != null) {
                        adapter.setColmns(1);
                        gridView.setNumColumns(1);
                        adapter.changeItemLayout(true);
                    }
                }
            } else {
                if (!TemplateConstants.ACTION_UP_LOAD.equalsIgnoreCase(actionType)) {// 如果是加载下一页,就不要改变当前item状态
                    // Reassigning the adapter scrolls the grid back to the top, which suits a new
                    // sort, filter or refresh; a next-page load only notifies, so the scroll
                    // position stays.
                    gridView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // Tells the refresh view whether a pull-up may still load a further page.
            if (isAutoLoadMore) {
                reFreshView.setNoAddMore(false);
            } else {
                reFreshView.setNoAddMore(true);
            }
            // 筛选条件刷新数据
            if (chooseConditionView != null && chooseConditionView.popupWindow.isShowing()) {
                chooseConditionView.setData();
            }
        } else {
            // On failure only the message is shown; the panels were already set by showView()
            // above.
            BaseToastV.getInstance(mContext).showToastShort(errMsg);
        }

    }

    /**
     * 根据数据和网络状态切换显示列表、无数据或无网络界面
     */
    private void showView() {
        // Shows the grid when the delegate holds at least one item; otherwise it shows the
        // no-network panel when offline and the no-data panel when online.
        if (templateImpl != null && templateImpl.getTemplateDataBind().getDataCount() > 0) {
            setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
        } else {
            if (!NetStatus.hasNet(mContext)) {
                setViewVisibility(View.INVISIBLE, View.GONE, View.VISIBLE);
            } else {
                setViewVisibility(View.INVISIBLE, View.VISIBLE, View.GONE);
            }
        }
    }

    /**
     * Arguments are, in order, the visibility of the grid, the no-data panel and the no-network
     * panel.
     */
    private void setViewVisibility(int gridView_visibility, int nodata_visibility, int nonetwork_visibility) {
        gridView.setVisibility(gridView_visibility);
        no_data.setVisibility(nodata_visibility);
        no_netWork.setVisibility(nonetwork_visibility);
    }

    @Override
    public ITemplateDataBindlistener getTemplateDataBind() {
        return null;
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        // Pulling up the footer loads the next page.
        initData(TemplateConstants.ACTION_UP_LOAD);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        // Pulling down the header reloads from the start.
        initData(TemplateConstants.ACTION_DOWN_LOAD);
    }

    private void reFreshComplete() {
        // Both indicators are closed whichever one started, so one call fits every load result.
        reFreshView.onFooterRefreshComplete();
        reFreshView.onHeaderRefreshComplete();
    }

    @Override
    public void setTempImpl(Object tempimpl) {
        // Unchecked cast: an object that is not an ITemplateAction throws ClassCastException here.
        this.templateImpl = (ITemplateAction) tempimpl;
    }

    @Override
    public void setTitleListenr(ITemplateTitleChanged listener) {
        // Stores into the field iTemplateTitle, which comes from BaseTemplateFragment.
        this.iTemplateTitle = listener;
    }

    @Override
    public void getData(Object reqDto) {
        // Silently drops the request when no delegate has been set.
        if (templateImpl != null) {
            templateImpl.getData(reqDto);
        }
    }

    @Override
    public void getItemViewDataBind(Object viewHodler, int position) {

    }

    @Override
    public void getItemViewDataBinded(Object viewHodler, int position) {

    }

    @Override
    public void orderByMessage(boolean isAsc, int checkedId) {
        // 综合排序
        if (checkedId == 0) {
            ShowDialog(true);
            initData(TemplateConstants.ACTION_NOR_LOAD);
        }
        // 销量排序
        else if (checkedId == 1) {
            ShowDialog(true);
            initData(TemplateConstants.ACTION_SALE_LOAD);
        }
        //价格排序
        else if (checkedId == 2) {
            ShowDialog(true);
            if(isAsc){
                initData(TemplateConstants.ACTION_ASC_LOAD);
            }else{
                initData(TemplateConstants.ACTION_DESC_LOAD);
            }
        }
        // 筛选
        else if (checkedId == 3) {
            // A new popup is built on each tap and sized to the container's measured height, so it
            // depends on layout having already run.
            chooseConditionView = new ChooseConditionView(mContext, root, backgroundView, templateImpl);
            chooseConditionView.setHeight(commonlistFragmentRL.getMeasuredHeight());
            chooseConditionView.getPopupWindow();
            chooseConditionView.setCallback(new IChooseConditionViewCallback() {

                @Override
                public void chooseConditionMessage(String appId, String appName, String maxPrice, String minPrice,
                        boolean onlyInStock, int chooseType) {
                    // Sets actionType directly instead of using initData, because this request
                    // also carries the filter fields; showView then sees a non-page load and
                    // resets the adapter.
                    actionType = TemplateConstants.ACTION_FILTER;
                    ShowDialog(true);
                    TemplateReqDTO reqDto = new TemplateReqDTO();
                    reqDto.setActionType(actionType);
                    reqDto.setAppId(appId);
                    reqDto.setAppName(appName);
                    reqDto.setMaxPrice(maxPrice);
                    reqDto.setMinPrice(minPrice);
                    reqDto.setOnlyInStock(onlyInStock);
                    reqDto.setAppNamePosition(chooseType);
                    // The filter tab stays unhighlighted only when every field is at its default:
                    // no appId, appName "全部", no price bounds and not in-stock only.
                    if (appId == null && appName.equals("全部") && maxPrice == null && minPrice == null && !onlyInStock) {
                        orderByView.selectFilter(false);
                    } else {
                        orderByView.selectFilter(true);
                    }
                    getData(reqDto);
                }
            });
        }
        // 列表/宫格
        else if (checkedId == 4) {
            // The first visible item is taken before the column count changes, so the grid can
            // return to the same item afterwards.
            int posi = gridView.getFirstVisiblePosition();
            if (orderByView.isList()) {
                if (adapter != null) {
                    adapter.setColmns(1);
                    gridView.setNumColumns(1);
                    adapter.changeItemLayout(true);
                }
            } else {
                if (adapter != null) {
                    adapter.setColmns(2);
                    gridView.setNumColumns(2);
                    adapter.changeItemLayout(false);
                }
            }
            // getFirstVisiblePosition returns -1 on an empty grid, which is clamped to 0 before
            // setSelection.
            if(posi < 0){
                posi = 0;
            }
            gridView.setSelection(posi);
            // Posted so that the check runs after the new layout; the footer is updated only when
            // the grid is scrolled past its first item.
            gridView.post(new Runnable() {
                
                @Override
                public void run() {
                    if(gridView.getFirstVisiblePosition() > 0){
                        showFootView();
                    }
                }
            });
        }

    }

    @Override
    public ITemplateDataBindlistener getShopNameDataBind() {
        return null;
    }

    protected void ShowDialog(boolean show) {
        // One dialog is created lazily and reused; hiding it before it exists does nothing.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new CommonProgressDialog(mContext);
                progressDialog.setMessage("正在加载...");
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void getShopNameDataBind(Object viewHolder, int position) {

    }

    @Override
    public void getShopNameDataBinded(Object viewHolder, int position) {

    }

    @Override
    public IShopInfoBindlistener getShopInfo() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so that a load still running when the fragment is destroyed does not
        // leave the dialog on screen.
        ShowDialog(false);
    }

    @Override
    public TemplateBusinessDTO getBusniessDTO() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Retry hides the no-network panel and repeats the init load with the dialog showing;
        // showView or showWebFailed then decide which panel returns.
        if (v == nonetwork_clickagain) {
            ShowDialog(true);
            no_netWork.setVisibility(View.GONE);
            initData(TemplateConstants.ACTION_INIT_LOAD);
        }
    }
}
