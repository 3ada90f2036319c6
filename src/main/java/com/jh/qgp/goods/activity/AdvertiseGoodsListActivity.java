/*
 * Shows a grid of advertised goods and opens the goods detail screen when an item is tapped. After
 * base setup, onCreate has the controller read the intent, inflates the layout and calls
 * getInitInfo, which shows the no-network view or asks the controller to load. The result comes
 * back as a RefreshDataEvent on the main thread, which copies the model's list into the adapter.
 * onResume and onPause send START and STOP collection events, and back closes an open share popup
 * first.
 */
package com.jh.qgp.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jh.app.util.BaseToast;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetworkUtils;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.callback.ICommonGoodsListAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.adapter.AdvertiseGoodsListAdapter;
import com.jh.qgp.goods.control.AdvertiseGoodsListController;
import com.jh.qgp.goods.dto.advertise.AdvertiseGoodsResDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.AdvertiseGoodsListModel;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 
 * @Description:广告商品列表页面
 * 
 */
public class AdvertiseGoodsListActivity extends BaseQGPGridViewActivity
		implements ICommonGoodsListAction, OnClickListener {

	private View root;
	private Intent intent;
	private String actTheme;

	private List<AdvertiseGoodsResDTO> goodListResDTOs;

	private AdvertiseGoodsListController mController;
	private AdvertiseGoodsListModel advertiseGoodsListModel;

	private QGPShareView qgpShareView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// mController is only assigned in getIBaseController, so this call depends on
		// super.onCreate having invoked it first.
		mController.initIntentData(this);
		currentView = LayoutInflater.from(this).inflate(
				R.layout.qgp_activity_advertisegoodslist, null);
		setContentView(currentView);
		getInitInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CoreApi.getInstance().collectData(null,CollectContacts.START,CollectContacts.ACTIVE_LIST);
	};
	
	@Override
	public void getViews() {
		// goodListResDTOs is still unset here; the adapter gets real rows later through
		// setGoodListResDTOs.
		adapter = new AdvertiseGoodsListAdapter(goodListResDTOs,
				AdvertiseGoodsListActivity.this);
		super.getViews();
		intent = getIntent();
		actTheme = advertiseGoodsListModel.getAdvertiseName();
		root = findViewById(R.id.main);
	}

	@Override
	public void setViews() {
		super.setViews();
		name.setText(actTheme);
		qgpShareView = new QGPShareView(AdvertiseGoodsListActivity.this, root);
	}

	@Override
	public void setListeners() {
		super.setListeners();
		sharetoOther.setOnClickListener(this);
		back.setOnClickListener(this);
		collect.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes goodListResDTOs, which is filled only by a successful refresh
				// event.
				AdvertiseGoodsResDTO info = goodListResDTOs.get(position);
				GoodsTransInfo goodsInfo = new GoodsTransInfo(info.getId(),
						info.getName(), info.getAppId(),
						info.isIsActiveCrowdfunding());
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivity(
						AdvertiseGoodsListActivity.this, goodsInfo);
			}
		});
		// Clears any scroll listener set earlier; getInfoUp and getInfoDown do nothing here, so
		// the list comes only from getInitInfo.
		gridView.setOnScrollListener(null);
	}

	@Override
	public void getInfoUp(Object obj) {

	}

	@Override
	public void getInfoDown(Object obj) {
	}

	@Override
	public IBaseModel getIBaseModel() {
		advertiseGoodsListModel = new AdvertiseGoodsListModel();
		return advertiseGoodsListModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		mController = new AdvertiseGoodsListController(
				AdvertiseGoodsListActivity.this);
		super.getIBaseController();
		return mController;
	}

	@Override
	public void getInitInfo() {
		// Offline, the progress and empty views are hidden and only the no-network view shows; its
		// retry button re-enters this method.
		if (!NetworkUtils.isNetworkAvailable(AdvertiseGoodsListActivity.this)) {
			ShowDialog(false);
			ShowNoDataView(false, null);
			no_netWork.setVisibility(View.VISIBLE);
		} else {
			ShowDialog(true);
			no_netWork.setVisibility(View.GONE);
			mController.getInfoDown(null);
		}
	}

	@Override
	public void collect() {
	}

	@Override
	public void deleteCollect() {
	}

	@Override
	public void onClick(View v) {

		if (v == sharetoOther) {
			shareToOthers();
		} else if (v == back) {
			AdvertiseGoodsListActivity.this.finish();
		} else if (v == qgp_nonetwork_clickagain) {
			ShowDialog(true);
			no_netWork.setVisibility(View.GONE);
			getInitInfo();
		}
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(RefreshDataEvent event) {
		// Both indicators are cleared first so each outcome below starts from a hidden state.
		ShowDialog(false);
		ShowNoDataView(false, null);
		if (event.isSuccess()) {
			if (event.getErrorMsg() != null
					&& event.getErrorMsg().equals(
							"Refresh_result_null")) {
				// Modes 0 and 1 show the same empty-list text; any other mode shows nothing.
				if (advertiseGoodsListModel.getMode() == 0) {
					ShowNoDataView(true, getResources().getString(
							R.string.qgp_data_list_null));
				} else if (advertiseGoodsListModel.getMode() == 1) {
					ShowNoDataView(true, getResources().getString(
							R.string.qgp_data_list_null));
				}
			} else {
				goodListResDTOs = advertiseGoodsListModel.getGoodListResDTOs();
				// An empty list leaves the adapter's existing rows unchanged.
				if (goodListResDTOs.size() > 0) {
					((AdvertiseGoodsListAdapter) adapter)
							.setGoodListResDTOs(goodListResDTOs);
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			// A failed refresh only shows the event's error text; the grid keeps what it had.
			BaseToast.getInstance(AdvertiseGoodsListActivity.this,
					event.getErrorMsg()).show();
		}
	}

	@Override
	public void shareToOthers() {
		qgpShareView.getShareDTO(GoodsShowInterfaceImpl
				.getInstance().getAdvertiseId(AdvertiseGoodsListActivity.this),
				actTheme, 9);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the field after dismissal makes the null check skip this on later pauses.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}
		// Pairs with the START event sent in onResume.
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.ACTIVE_LIST);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果有弹窗先隐藏弹窗
		if(keyCode == KeyEvent.KEYCODE_BACK && qgpShareView != null && qgpShareView.shareWin != null && qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
}
