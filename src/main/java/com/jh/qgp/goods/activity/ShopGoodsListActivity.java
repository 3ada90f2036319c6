/*
 * Shows one shop's goods in a pull-to-refresh grid, with sorting, a filter popup, sharing and a
 * favourite toggle for the shop. User actions call methods on ShopGoodsListController, which fills
 * ShopGoodsListModel, and results come back as RefreshDataEvent and CollectEvent delivered to the
 * two onEventMainThread handlers. The model's mode (init, reload, up-load, down-load) decides
 * whether a new page is appended, replaces the list, or only ends a refresh spinner. The static
 * ShopGoodsListModel.pageIndex is shared paging state: it is reset to 1 on a full load and stepped
 * back after a failed up-load.
 */
package com.jh.qgp.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.callback.ICommonGoodsListAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.callback.IOrderByViewCallback;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.adapter.ShopGoodsListAdapter;
import com.jh.qgp.goods.callback.IChooseConditionViewCallback;
import com.jh.qgp.goods.control.ShopGoodsListController;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.event.CollectEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.ShopGoodsListModel;
import com.jh.qgp.goods.view.ChooseConditionView;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.qgp.view.OrderByView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.List;

public class ShopGoodsListActivity extends BaseQGPGridViewActivity implements
		ICommonGoodsListAction, IOrderByGoodsListAction, View.OnClickListener {

	/**
	 * The list the adapter and the item click handler read; it starts null, is replaced on full
	 * and down loads, and only grows through addAll on up-loads.
	 */
	private List<CommodityListDTO> goodListResDTOs;

	private ShopGoodsListController mController;
	private ShopGoodsListModel shopGoodsListModel;

	private QGPShareView qgpShareView;
	private View root;

	private OrderByView orderByView;
	private ChooseConditionView chooseConditionView;

	/**
	 * Set from the favourite check and flipped only after a successful collect or delete event, so
	 * a failed request leaves the button state unchanged.
	 */
	private boolean isCollect = false;

	private View backgroundView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mController is assigned only in getIBaseController, so that method must already have run
		// by this point for this call to work.
		mController.initIntentData(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		currentView = inflater.inflate(R.layout.qgp_activity_shopgoodslist,
				null);
		setContentView(currentView);
		boolean isfragment = getIntent()
				.getBooleanExtra("isfragment", false);
		// When embedded as a fragment, hide the back button and center the title
		if (isfragment) {
			back.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			name.setLayoutParams(layoutParams);
		}

		// Starts the first page load and the favourite check; both answers arrive later as events.
		getInitInfo();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP report in onPause, so each visible period is reported as one start
		// and one stop.
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.GOODS_LIST);
	}

	@Override
	public void getViews() {
		adapter = new ShopGoodsListAdapter(goodListResDTOs, this);
		super.getViews();
		// root and orderByView are read in setViews, so getViews must run before setViews.
		root = findViewById(R.id.main);
		backgroundView = findViewById(R.id.qgp_commongoodslist_backgroud);
		orderByView = (OrderByView) findViewById(R.id.qgp_commongoodslist_choose);
	}

	@Override
	public void setViews() {
		super.setViews();
		collect.setVisibility(View.VISIBLE);
		name.setText(shopGoodsListModel.getShopName());
		qgpShareView = new QGPShareView(this, root);
		orderByView.setCallback(new IOrderByViewCallback() {

			@Override
			public void orderByMessage(boolean checked, int choiceType) {

				// choiceType 0 to 2 re-sort through the controller behind a progress dialog;
				// choiceType 3 opens the filter popup instead and loads nothing until a condition
				// is picked.
				if (choiceType == 0) {
					ShowDialog(true);
					mController.NorSort(null);
				} else if (choiceType == 1) {
					ShowDialog(true);
					mController.salesSort();
				} else if (choiceType == 2) {
					ShowDialog(true);
					// checked selects ascending price order and unchecked selects descending.
					if (checked) {
						mController.priceSort();
					} else {
						mController.priceDescSort();
					}
				}
				if (choiceType == 3) {
					// A new popup view is built on each tap, so only the latest one's callback
					// updates the model.
					chooseConditionView = new ChooseConditionView(
							ShopGoodsListActivity.this, titlebar, backgroundView, ChooseConditionView.SHOP);
					chooseConditionView.getPopupWindow();
					chooseConditionView
							.setCallback(new IChooseConditionViewCallback() {

								@Override
								public void chooseConditionMessage(
										String appIdList, boolean isGetAppData,
										QueryActCommodityCDTO choiceCommodity) {
									shopGoodsListModel
											.setHasStock(choiceCommodity
													.isHasStock());
									double minPrice = choiceCommodity
											.getMinPrice();
									double maxPrice = choiceCommodity
											.getMaxPrice();
									// A price of 0 means no bound
									if (minPrice == 0) {
										shopGoodsListModel.setMinPrice(null);
									} else {
										shopGoodsListModel.setMinPrice(minPrice);
									}
									if (maxPrice == 0) {
										shopGoodsListModel.setMaxPrice(null);
									} else {
										shopGoodsListModel.setMaxPrice(maxPrice);
									}
									// The empty-data view is shown before the new request; the
									// refresh event hides it again and shows it only if the result
									// is empty.
									ShowNoDataView(true, null);
									ShowDialog(true);
									mController.moreChooseSort();
								}

							});
				}

			}
		});

	}

	@Override
	public void setListeners() {
		super.setListeners();
		sharetoOther.setOnClickListener(this);
		back.setOnClickListener(this);
		collect.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes straight into goodListResDTOs, which is the same list the
				// adapter was last given, so the click maps to the displayed item.
				CommodityListDTO goodsListDTO = goodListResDTOs
						.get(position);
				GoodsTransInfo goodsTransInfo = new GoodsTransInfo(goodsListDTO.getId(), goodsListDTO.getName(), goodsListDTO.getAppId(), goodsListDTO.isIsActiveCrowdfunding());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(ShopGoodsListActivity.this, goodsTransInfo);
			}
		});
	}

	@Override
	public IBaseModel getIBaseModel() {
		shopGoodsListModel = new ShopGoodsListModel();
		return shopGoodsListModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		mController = new ShopGoodsListController(this);
		return mController;
	}

	@Override
	public void NorSort(Object object) {
	}

	@Override
	public void salesSort() {
		mController.salesSort();
	}

	@Override
	public void priceSort() {
		mController.priceSort();
	}

	@Override
	public void moreChooseSort() {
		mController.moreChooseSort();
	}

	@Override
	public void onClick(View v) {
		if (v == sharetoOther) {
			shareToOthers();
		} else if (v == collect) {
			// Logged-out users are sent to the login screen instead; the collect state is not
			// re-checked here when they come back.
			if (ILoginService.getIntance().isUserLogin()) {
				if (!isCollect) {
					collect();
					CoreApi.getInstance().collectData(null, CollectContacts.COLLECT, CollectContacts.GOODS_LIST);
				} else {
					deleteCollect();
				}
			} else {
				Intent intent = new Intent(ShopGoodsListActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == back) {
			finish();
		} else if (v == qgp_nonetwork_clickagain) {
			ShowDialog(true);
			no_netWork.setVisibility(View.GONE);
			// Retrying from the no-network view repeats the full first-page load, including the
			// favourite check.
			getInitInfo();
		}

	}

	@Override
	public void getInitInfo() {
		ShowDialog(true);
		// Resets the static page counter so the controller requests the first page again.
		ShopGoodsListModel.pageIndex = 1;
		mController.getInitInfo();
		mController.isCollect();
	}

	@Override
	public void getInfoUp(Object object) {
		mController.getInfoUp(object);
	}

	@Override
	public void getInfoDown(Object object) {
		mController.getInfoDown(object);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		// Pulling the header loads through getInfoDown, and the footer is hidden because the list
		// is being reloaded from the top.
		getInfoDown(null);
		if (adapter != null)
			((ShopGoodsListAdapter) adapter).showFooterView(View.GONE);
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		getInfoUp(null);
	}

	public void onEventMainThread(RefreshDataEvent event) {
		// Every result, success or failure, first closes the progress dialog and the empty-data
		// view.
		ShowDialog(false);
		ShowNoDataView(false, null);
		if (event.isSuccess()) {
			name.setText(shopGoodsListModel.getShopName());
			if (event.getErrorMsg() != null
					&& event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)) {
				pullToRefreshView.onFooterRefreshComplete();
				if (ActionModeEnum.DOWN_LOAD.equals(shopGoodsListModel.getMode())) {
					pullToRefreshView.onHeaderRefreshComplete();
				}
				isAutoLoadMore = false;
				pullToRefreshView.setNoAddMore(true);
				if (!ActionModeEnum.UP_LOAD.equals(shopGoodsListModel.getMode())) {
					ShowNoDataView(true, getResources().getString(
							R.string.qgp_data_list_null));
				}

			} else {
				if (event.getErrorMsg() != null
						&& event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)) {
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

	private void showViewLoadSuccess() {
		showListView(shopGoodsListModel.getGoodListResDTOs());
	}

	private void showListView(List<CommodityListDTO> goodListResDTO) {
		// An up-load appends the new page to the rows already shown; down-loads and other modes
		// replace the list reference with the model's list.
		if (ActionModeEnum.UP_LOAD.equals(shopGoodsListModel.getMode())) {
			pullToRefreshView.onFooterRefreshComplete();
			goodListResDTOs.addAll(goodListResDTO);
		} else if (ActionModeEnum.DOWN_LOAD.equals(shopGoodsListModel.getMode())) {
			pullToRefreshView.onHeaderRefreshComplete();
			goodListResDTOs = goodListResDTO;
		} else {
			goodListResDTOs = goodListResDTO;
		}
		((ShopGoodsListAdapter) adapter).setGoodListResDTOs(goodListResDTOs);
		adapter.notifyDataSetChanged();
	}

	private void showViewLoadFailed(String failedMsg) {
		// A failed first load or reload has no rows to keep, so it either shows the retry view or
		// a toast.
		if (ActionModeEnum.INIT_LOAD.equals(shopGoodsListModel.getMode())
				|| ActionModeEnum.RE_LOAD.equals(shopGoodsListModel.getMode())) {
			ShowDialog(false);

			// A "no network" message shows the retry view instead of a toast
			if (!TextUtils.isEmpty(failedMsg)
					&& failedMsg.equals("无网络")) {
				no_netWork.setVisibility(View.VISIBLE);
			} else {
				BaseToastV.getInstance(this).showToastShort(failedMsg);
			}
		} else {
			if (ActionModeEnum.UP_LOAD.equals(shopGoodsListModel.getMode())) {
				// Steps the static page counter back by one after a failed up-load so the next
				// attempt asks for the same page again.
				ShopGoodsListModel.pageIndex--;
				pullToRefreshView.onFooterRefreshComplete();
			} else if (ActionModeEnum.DOWN_LOAD.equals(shopGoodsListModel
					.getMode())) {
				pullToRefreshView.onHeaderRefreshComplete();
			}

			BaseToastV.getInstance(this).showToastShort(failedMsg);
		}
	}

	@Override
	public void shareToOthers() {

		// Shares the shop by its id and name; 6 is passed as the share kind.
		qgpShareView.getShareDTO(shopGoodsListModel.getShopId(),
				shopGoodsListModel.getShopName(), 6);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back first closes an open share window; only when none is showing does it go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && qgpShareView != null
				&& qgpShareView.shareWin != null
				&& qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void finishAffinity() {
		super.finishAffinity();
	}

	@Override
	protected void onDestroy() {
		// Clears the stored filter choices (app name, app list, position, price range, in-stock)
		// so the filter popup does not keep this screen's selections.
		SharedPreferencesUtils sp = new SharedPreferencesUtils(this);
		sp.setAppName("全部");
		sp.setAppNameList(null);
		sp.setAppNamePosition(0);
		sp.setMaxPrice(null);
		sp.setMinPrice(null);
		sp.setOnlyInStock(false);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed and dropped here so it is not left attached while the activity
		// is paused.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.GOODS_LIST);
	}

	public void onEventMainThread(CollectEvent event) {
		if (event.isSuccess()) {
			// A COLLECT_CHECK event answers the initial favourite query; its error message equal
			// to COLLECT means the shop is already a favourite.
			if (event.getType() != null
					&& event.getType().equals(CollectEvent.COLLECT_CHECK)) {
				if (event.getErrorMsg() != null
						&& event.getErrorMsg().equals(CollectEvent.COLLECT)) {
					collect.setSelected(true);
					isCollect = true;
				}
			} else {
				// Any other successful event answers a collect or delete request, so the button
				// and flag flip from their current state, e.g. false becomes selected and true.
				if (!isCollect) {
					collect.setSelected(true);
					BaseToast.getInstance(this, "收藏成功").show();
				} else {
					collect.setSelected(false);
					BaseToast.getInstance(this, "取消收藏").show();
				}
				isCollect = !isCollect;
			}
		} else {
			if (event.getType() != null
					&& event.getType().equals(CollectEvent.COLLECT_CHECK)) {
				// A failed check is treated as not collected, with no toast.
				collect.setSelected(false);
				isCollect = false;
			} else {
				BaseToast.getInstance(this, event.getErrorMsg()).show();
			}
		}

	}
	@Override
	public void collect() {
		mController.collect();
	}
	@Override
	public void deleteCollect() {
		mController.deleteCollect();
	}

	@Override
	protected void showFootView() {
		if (adapter != null) {
			// With automatic loading on, the footer view stays hidden; otherwise it is shown at
			// the end of the grid.
			if (isAutoLoadMore) {
				((ShopGoodsListAdapter) adapter).showFooterView(View.GONE);
			} else {
				((ShopGoodsListAdapter) adapter).showFooterView(View.VISIBLE);
			}

		}
	}

}
