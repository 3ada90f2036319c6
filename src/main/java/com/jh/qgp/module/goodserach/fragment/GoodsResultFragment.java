/*
 * Shows goods search results in a grid with pull-to-refresh, sort tabs and a condition filter
 * popup, sharing the controller and model of the hosting SearchActivity. Pulls, scrolling near the
 * end, sort taps, filter choices and the retry button all start a search through that controller.
 * Results arrive as SearchEvent instances in onEventMainThread, which uses the model's current
 * mode to decide which refresh indicator to close, whether auto loading continues and whether to
 * show the grid, the empty panel or the no-network panel. The adapter is built once on the model's
 * result list and later loads only notify it.
 */
package com.jh.qgp.module.goodserach.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.callback.IOrderByViewCallback;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.callback.IChooseConditionViewCallback;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.ShopGoodsListModel;
import com.jh.qgp.goods.view.ChooseConditionView;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.module.goodserach.activity.SearchActivity;
import com.jh.qgp.module.goodserach.adapter.GoodsSearchResultAdapter;
import com.jh.qgp.module.goodserach.controller.GoodsSearchController;
import com.jh.qgp.module.goodserach.dto.SearchReqDto;
import com.jh.qgp.module.goodserach.event.SearchEvent;
import com.jh.qgp.module.goodserach.model.GoodsSearchModel;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.qgp.view.OrderByView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GoodsResultFragment  extends BaseMenuFragemnt implements
		IExtraCommonAction, PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener, View.OnClickListener{

	/**
	 * Inflated layout; every view in getViews is looked up from it, so getViews must run after
	 * inflation.
	 */
	private View root;
	/** 上下文 */
	private Context context;
	
	/**
	 * Set from the model on each successful load; item clicks index into it, so it is null until
	 * the first success.
	 */
	private List<GoodListResDTO> goodsSortInfo ;
	/** 搜索请求接口控制器 */
	private GoodsSearchController goodsSearchController;
	/** 搜索请求接口实体 */
	private GoodsSearchModel goodsSearchModel;
	/** 显示商品列表 */
	private GridView gridView;
	/** 商品列表适配器 */
	private GoodsSearchResultAdapter goodsSearchResultAdapter;
	/** 数据加载框 */
	protected CommonProgressDialog progressDialog;
	/** 刷新和下拉加载 */
	protected PullToRefreshViewBtp pullToRefreshView;
	/** ListView自动加载更多 */
	protected boolean isAutoLoadMore = true;
	/** 通用排序 */
	private OrderByView orderByView;
	/** 更多筛选View */
	protected ChooseConditionView chooseConditionView;
	/** View是否显示背景 */
	private View backgroundView;
	/** 加载数据失败页面 */
	protected RelativeLayout no_netWork,no_data;
	/** 重新加载按钮 */
	private Button qgp_nonetwork_clickagain;
	/**
	 * Text of the empty panel, found inside no_data, so no_data must be looked up first.
	 */
	protected TextView no_data_tv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.qgp_goodsresultfragment_layout, null);
		context = getActivity();
		// The host is cast to SearchActivity, so this fragment works only inside it and shares the
		// mode, page index and result list held by that model.
		goodsSearchController = (GoodsSearchController) ((SearchActivity) getActivity()).getIBaseController();
		goodsSearchModel = (GoodsSearchModel) ((SearchActivity) getActivity()).getIBaseModel();
		getViews();
		getInitInfo();
		return root;
	}
	
	@Override
	public void getInitInfo() {
		
	}

	@Override
	public void getInfoUp(Object obj) {
		
	}

	@Override
	public void getInfoDown(Object obj) {
		
	}

	@Override
	public void getViews() {
		gridView = (GridView) root.findViewById(R.id.gridview);
		pullToRefreshView = (PullToRefreshViewBtp) root.findViewById(R.id.pulltoRefresh_commongoodslist);
		backgroundView = root.findViewById(R.id.qgp_commongoodslist_backgroud);		
		orderByView = (OrderByView) root.findViewById(R.id.qgp_commongoodslist_choose);	
		no_netWork = (RelativeLayout) root.findViewById(R.id.qgp_nonetwork);
		no_data = (RelativeLayout) root.findViewById(R.id.qgp_nonetdata);
		no_data_tv = (TextView)no_data.findViewById(R.id.no_data_tv);
		qgp_nonetwork_clickagain = (Button) no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);
		TextFontUtils.getThemeIds(getActivity(), qgp_nonetwork_clickagain);
	}

	@Override
	public void setViews() {
		
	}

	@Override
	public void setListeners() {
		// Only the refresh view is null-checked; the grid, sort view and retry button must exist
		// in the layout.
		if (pullToRefreshView != null) {
			pullToRefreshView.setOnHeaderRefreshListener(this);
			pullToRefreshView.setOnFooterRefreshListener(this);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter shows, which stays in step
				// because showListView hands that list to the adapter.
				GoodListResDTO dto = goodsSortInfo.get(position);
				GoodsTransInfo queryDTO = new GoodsTransInfo(dto.getId(), dto.getName(), dto.getAppId(), dto.isIsActiveCrowdfunding());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(context,queryDTO);
			}
		});
		orderByView.setCallback(new IOrderByViewCallback() {
			
			@Override
			public void orderByMessage(boolean sort, int positions) {
				// Every tab except the filter tab (3) hides the no-network panel and empties the
				// shared result list, so the new sorted results do not append to the old ones; the
				// filter tab keeps the list until a condition is chosen.
				if (positions != 3) {
					no_netWork.setVisibility(View.GONE);
					goodsSearchModel.getGoodsSortInfo().clear();
				}
				// Tabs 0 to 2 show the progress dialog and ask the controller for a new sort; for
				// price, sort true calls priceSort and false calls priceDescSort.
				if(positions == 0){  //综合排序
					ShowDialog(true);
					goodsSearchController.NorSort(null);
				} else if (positions == 1) {  //销量排序
					ShowDialog(true);
					goodsSearchController.salesSort();
				}else if (positions == 2) {  //价格排序
					ShowDialog(true);
					if (sort) {
						goodsSearchController.priceSort();
					}else {
						goodsSearchController.priceDescSort();
					}
				}
				if (positions == 3) {    //条件筛选
					// A new popup view is built each time the filter tab is picked.
					chooseConditionView = new ChooseConditionView(context, orderByView, backgroundView, ChooseConditionView.SHOP);
					chooseConditionView.getPopupWindow();
					chooseConditionView.setCallback(new IChooseConditionViewCallback() {
						@Override
						public void chooseConditionMessage(String appId, boolean isGetAppData, QueryActCommodityCDTO queryActCommodityCDTO) {
							goodsSearchModel.setHasStock(queryActCommodityCDTO.isHasStock());
							double minPrice = queryActCommodityCDTO.getMinPrice();
							double maxPrice = queryActCommodityCDTO.getMaxPrice();
							// A zero bound is stored as 0.0 and any other value passes through;
							// example: min 0 and max 200 give setMinPrice(0.0) and
							// setMaxPrice(200).
							if(minPrice == 0){
								goodsSearchModel.setMinPrice(0.0);
							}else{
								goodsSearchModel.setMinPrice(minPrice);
							}
							if(maxPrice == 0){
								goodsSearchModel.setMaxPrice(0.0);
							}else{
								goodsSearchModel.setMaxPrice(maxPrice);
							}
							// Shows the empty panel with null text while the filtered search runs;
							// the completion event hides it again.
							ShowNoDataView(true, null);
							ShowDialog(true);
							goodsSearchModel.getGoodsSortInfo().clear();
							goodsSearchController.moreChooseSort();
						}
					});
				}
			}
		});
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲状态  

					// Auto loading only runs for lists of at most 20000 items; example: 40 items
					// with last visible position 37 meets 37 >= 40 - 3 and loads the next page.
					int maxitem = view.getCount();
					if (maxitem <= 20000) {
						// 最后可见条目接近列表末尾时自动加载更多
						int lastpos = view.getLastVisiblePosition();
						// Updates the footer on every idle stop, before deciding whether to load
						// more.
						showFootView();
						if (isAutoLoadMore && lastpos >= maxitem - 3) {
							pullToRefreshView.loadAddMore();
						}
					}
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		qgp_nonetwork_clickagain.setOnClickListener(this);
	}

	@Override
	public void reLoadData() {
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public IBaseModel getIBaseModel() {
		return null;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		return null;
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		// Pulling up asks for the next page.
		loadData(ActionModeEnum.UP_LOAD);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		// The footer is hidden before a pull-down reload, since the reload may bring more pages
		// again.
		if (goodsSearchResultAdapter != null) {
			goodsSearchResultAdapter.showFooterView(View.GONE);
		}
		loadData(ActionModeEnum.DOWN_LOAD);
	}
	
	/*
	 * **************************************************搜索事件*******************************************************************
	 *  */

	public void onEventMainThread(SearchEvent event) {
		// Only two event ids are handled, compared without case: SearchTask for completion and
		// SearchTask_start for the start.
		if (event.getId().equalsIgnoreCase("SearchTask")) {
			// On completion the dialog and the empty panel are always cleared first, then the
			// outcome decides what to show.
			ShowDialog(false);
			ShowNoDataView(false, null);
			if (event.isSuccess()) {
				// NO_DATA closes the footer indicator, and the header one when pulling down, turns
				// auto loading off and marks no more pages; the empty message is skipped for
				// UP_LOAD because an empty next page keeps the results already shown.
				if (null != event.getErrorMsg() && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)) {
					pullToRefreshView.onFooterRefreshComplete();
					if (ActionModeEnum.DOWN_LOAD.equals(goodsSearchModel.getMode())) {
						pullToRefreshView.onHeaderRefreshComplete();
					}
					isAutoLoadMore = false;
					pullToRefreshView.setNoAddMore(true);
					// 没有商品
					if (!ActionModeEnum.UP_LOAD.equals(goodsSearchModel.getMode())) {
						ShowNoDataView(true, getResources().getString(R.string.qgp_data_list_null));
					}
				} 
				else {
					// AUTO_DATA keeps auto loading on; any other success message turns it off and
					// marks no more pages.
					if (null != event.getErrorMsg() && event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)) {
						isAutoLoadMore = true;
						pullToRefreshView.setNoAddMore(false);
					} else {
						isAutoLoadMore = false;
						pullToRefreshView.setNoAddMore(true);
					}
					showViewLoadSuccess();
				}
			} else {
				showViewLoadFailed(event.getErrorMsg());
			}
		}
		else if (event.getId().equalsIgnoreCase("SearchTask_start")) {
			// Pull modes have their own indicators, so the dialog and a blank empty panel are
			// shown only for other modes.
			if (!goodsSearchModel.getMode().equals(ActionModeEnum.DOWN_LOAD) && !goodsSearchModel.getMode().equals(ActionModeEnum.UP_LOAD)) {
				ShowDialog(true);
				ShowNoDataView(true, null);
			}
		}
	}
	
	/**
	 * 加载成功时布局
	 */
	private void showViewLoadSuccess() {
		// 显示ListView
		goodsSortInfo = goodsSearchModel.getGoodsSortInfo();	
		showListView();
	}
	
	/**
	 * 加载失败时布局
	 */
	private void showViewLoadFailed(String failedMsg) {		
		// NOR_LOAD, INIT_LOAD and RE_LOAD count as full loads; any other mode is treated as a pull
		// load that only closes its indicator and shows a toast.
		if(!ActionModeEnum.NOR_LOAD.equals(goodsSearchModel.getMode())  &&
				!ActionModeEnum.INIT_LOAD.equals(goodsSearchModel.getMode())
				&& !ActionModeEnum.RE_LOAD.equals(goodsSearchModel.getMode())) { // 上下拉刷新加载失败
			if (ActionModeEnum.UP_LOAD.equals(goodsSearchModel.getMode())) {
				// Steps the model's page index back by one after a failed next-page load.
				goodsSearchModel.pageIndex--;
				pullToRefreshView.onFooterRefreshComplete();
			} else if (ActionModeEnum.DOWN_LOAD.equals(goodsSearchModel.getMode())) {
				pullToRefreshView.onHeaderRefreshComplete();
			}
			BaseToastV.getInstance(context).showToastShort(failedMsg);
		} else { // 点击重新加载加载失败
			ShowDialog(false);
			// The no-network panel appears only when there is a message; an empty message just
			// closes the dialog.
			if (!TextUtils.isEmpty(failedMsg)) {
				no_netWork.setVisibility(View.VISIBLE);
				BaseToastV.getInstance(context).showToastShort(failedMsg);
			}
		}
	}
	
	private void showListView() {
		gridView.setVisibility(View.VISIBLE);		
		// 设置刷新状态
		if (ActionModeEnum.UP_LOAD.equals(goodsSearchModel.getMode())) {
			pullToRefreshView.onFooterRefreshComplete();
		} else if (ActionModeEnum.DOWN_LOAD.equals(goodsSearchModel.getMode())) {
			pullToRefreshView.onHeaderRefreshComplete();
		}
		// 设置ListView显示内容
		if (goodsSortInfo != null && goodsSortInfo.size() == 0) {
			gridView.setVisibility(View.GONE);
			ShowNoDataView(true, "抱歉，没有找到符合条件的商品");
		}else {
			gridView.setVisibility(View.VISIBLE);
			// The adapter is created once on the first successful list; later loads call
			// notifyDataSetChanged.
			if (goodsSearchResultAdapter == null) {
				goodsSearchResultAdapter = new GoodsSearchResultAdapter(goodsSortInfo , context);
				gridView.setAdapter(goodsSearchResultAdapter);
			}else {
				goodsSearchResultAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * The dialog is created on first use and reused afterwards; hiding before it exists does
	 * nothing.
	 */
	protected void ShowDialog(boolean isShow) {
		if (isShow) {
			if (progressDialog == null) {
				progressDialog = new CommonProgressDialog(context);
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
	 * Text is set only when showing, so passing null clears the message; nothing happens if the
	 * panel is missing.
	 */
	protected void ShowNoDataView(boolean isShow, String str){
		if(isShow){
			if(no_data != null){
				no_data.setVisibility(View.VISIBLE);
				no_data_tv.setText(str);
			}
		}else{
			if(no_data != null){
				no_data.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Retry reuses the model's current mode, so a failed load repeats the same kind of
		// request.
		if(v == qgp_nonetwork_clickagain){
			no_netWork.setVisibility(View.GONE);
			loadData(goodsSearchModel.getMode());
		}
	}
	
	/**
	 * 发起请求
	 * @param mode
	 */
	private void loadData(ActionModeEnum mode) {
		// The model builds the request for the given mode and the controller sends it.
		SearchReqDto searchReqDto = goodsSearchModel.getShopGoodsReqInfo(mode);
		goodsSearchController.doSearch(searchReqDto,mode);
	}
	
	protected void showFootView(){
		if(goodsSearchResultAdapter !=null){
			// The footer is shown only when auto loading is off, that is once no more pages are
			// expected.
			if(isAutoLoadMore){
				goodsSearchResultAdapter.showFooterView(View.GONE);
			}else{
				goodsSearchResultAdapter.showFooterView(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Becoming visible again selects the first sort tab.
		if (!hidden) {
			orderByView.selectedFirst();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
