/*
 * Shows the pre-sale goods of one appointment activity in a pull-to-refresh grid. The controller
 * loads the pages, and each result arrives as a RefreshDataEvent. The model's current mode then
 * decides whether the new page replaces goodListResDTOs or is appended to it, and what the footer,
 * empty view and error view show. Pull-down calls getInfoDown and pull-up calls getInfoUp. Tapping
 * an item opens goods detail, the share button opens a QGPShareView, and onResume and onPause
 * report page start and stop for data collection.
 */
package com.jh.qgp.goodsactive.activiey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jh.app.util.BaseToastV;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.callback.ICommonGoodsListAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goodsactive.adapter.AppointGoodsListAdapter;
import com.jh.qgp.goodsactive.control.AppointGoodsListController;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsactive.model.AppointGoodsListModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.List;

public class AppointGoodsListActivity extends BaseQGPGridViewActivity implements ICommonGoodsListAction, View.OnClickListener, PullToRefreshViewBtp.OnHeaderRefreshListener {
	
	private AppointGoodsListController mController;
	private AppointGoodsListModel appointGoodsListModel;
	/**
	 * This is the adapter's backing list, and grid clicks index into it. Initial loads, reloads
	 * and pull-down loads replace it, while pull-up loads append to it.
	 */
	protected List<AppointGoodsResDTO> goodListResDTOs;
	private String actId;
	private String actTheme;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mController is assigned only in getIBaseController, so that method must have run before
		// this line.
		mController.initIntentData(this);
		currentView = LayoutInflater.from(this).inflate(com.pelmedor.commonlib.R.layout.qgp_activity_appointgoodslist, null);
		setContentView(currentView);
		getInitInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.APPOINT_LIST);
	}

	private View root;
	private QGPShareView qgpShareView;
	/**
	 * 1获取视图对象 2设置数据 3设置监听事件
	 */
	@Override
	public void getViews() {
		// The adapter is built on goodListResDTOs, which stays null until the first successful
		// load replaces it through setGoodListResDTOs.
		adapter = new AppointGoodsListAdapter(goodListResDTOs, this);
		isAutoLoadMore = false;
		super.getViews();
		actId = appointGoodsListModel.getAppointId();
		actTheme = appointGoodsListModel.getAppointName();
		if(TextUtils.isEmpty(actTheme)){
			// A fallback title is used when the model has no appointment name.
			actTheme = "精品预售";
		}
		root = this.findViewById(R.id.main);
	}

	@Override
	public void setViews() {
		super.setViews();
		name.setText(actTheme);
		qgpShareView = new QGPShareView(this,root);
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The click position indexes goodListResDTOs directly, so that list must be in the
				// same order as the adapter's.
				AppointGoodsResDTO dto = goodListResDTOs.get(position);
				GoodsTransInfo transInfo = new GoodsTransInfo(dto.getId(), dto.getComdtyId(), dto.getComdtyName(), dto.getAppId(), false);
				// The goods-show implementation is looked up by component name and interface name,
				// then cast.
				IGoodsShowInterface show = (IGoodsShowInterface)ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
				show.gotoGoodsDetailActivity(AppointGoodsListActivity.this, transInfo);
			}
		});
	}

	@Override
	public IBaseModel getIBaseModel() {
		appointGoodsListModel = new AppointGoodsListModel();
		return appointGoodsListModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		mController = new AppointGoodsListController(this);
		super.getIBaseController();
		return mController;
	}

	@Override
	public void getInitInfo() {
		// The loading dialog opened here is closed when the result event arrives.
		ShowDialog(true);
		mController.getInitInfo();
	}

	@Override
	public void getInfoUp(Object object) {
		mController.getInfoUp(null);

	}

	@Override
	public void getInfoDown(Object object) {
		mController.getInfoDown(null);

	}

	@Override
	public void onClick(View v) {
		if (v == sharetoOther) {
			shareToOthers();
		} else if (v == back) {
			finish();
		} else if (v == qgp_nonetwork_clickagain) {
			ShowDialog(true);
			no_netWork.setVisibility(View.GONE);
			// A retry hides the no-network view and reloads with the dialog shown again.
			mController.reLoadData();
		}
	}
	
	
	/** 1处理获取数据刷新事件 */
	public void onEventMainThread(RefreshDataEvent event) {

		// The dialog and the empty view are reset on every event before the result is examined.
		ShowDialog(false);

		// 隐藏无数据显示布局
		ShowNoDataView(false, null);

		if (event.isSuccess()) {
			// 数据获取成功
			if (event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)) {
				// 返回结果，没有更多数据
				pullToRefreshView.onFooterRefreshComplete();
				// With NO_DATA, load-more is switched off. A pull-up then shows the footer, and
				// any other mode shows the empty-list view.
				if (ActionModeEnum.DOWN_LOAD.equals(appointGoodsListModel.getMode())) {
					pullToRefreshView.onHeaderRefreshComplete();
				}
				isAutoLoadMore = false;
				pullToRefreshView.setNoAddMore(true);
				if (ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode())) {
					showFootView();
				} else {
					// 显示无数据布局
					ShowNoDataView(true, getResources().getString(R.string.qgp_data_list_null));
				}
			} else {
				// AUTO_DATA marks that more pages exist, so auto load-more is enabled; any other
				// success message disables it.
				if (event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)) {
					isAutoLoadMore = true;
					pullToRefreshView.setNoAddMore(false);
				} else {
					isAutoLoadMore = false;
					pullToRefreshView.setNoAddMore(true);
				}
				showViewLoadSuccess();

			}

		} else {

			// 数据加载失败
			showViewLoadFailed(event.getErrorMsg());

		}
	}

	/**  显示成功数据加载后的视图 */
	private void showViewLoadSuccess() {

		// Both branches show the list; the difference is that initial loads and reloads also close
		// the dialog, and other modes change nothing.
		if (ActionModeEnum.INIT_LOAD.equals(appointGoodsListModel.getMode())
				|| ActionModeEnum.RE_LOAD.equals(appointGoodsListModel.getMode())) {
			ShowDialog(false);

			showListView(appointGoodsListModel.getGoodListResDTOs());

		} else if (ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode())
				|| ActionModeEnum.DOWN_LOAD.equals(appointGoodsListModel.getMode())) {

			showListView(appointGoodsListModel.getGoodListResDTOs());
		}
	}

	/** 展示下拉列表 */
	private void showListView(List<AppointGoodsResDTO> goodListResDTO) {

		// A pull-up appends, so 10 shown items plus a 10-item page gives 20; pull-down and every
		// other mode replace the list.
		if ((ActionModeEnum.UP_LOAD).equals(appointGoodsListModel.getMode())) {
			pullToRefreshView.onFooterRefreshComplete();
			goodListResDTOs.addAll(goodListResDTO);
		} else if ((ActionModeEnum.DOWN_LOAD).equals(appointGoodsListModel.getMode())) {
			pullToRefreshView.onHeaderRefreshComplete();
			goodListResDTOs = goodListResDTO;
		} else {
			goodListResDTOs = goodListResDTO;
		}
		((AppointGoodsListAdapter) adapter).setGoodListResDTOs(goodListResDTOs);
		adapter.notifyDataSetChanged();
	}

	/** 展示数据加载失败的视图情况   */
	private void showViewLoadFailed(String failedMsg) {
		// For initial loads and reloads, the exact message "无网络" shows the no-network view, and
		// any other message shows a toast. For paging loads, the matching spinner is stopped and
		// the message is shown as a toast.
		if (ActionModeEnum.INIT_LOAD.equals(appointGoodsListModel.getMode())
				|| ActionModeEnum.RE_LOAD.equals(appointGoodsListModel.getMode())) {
			ShowDialog(false);

			/**
			 * 显示因为网络链接原因导致的加载数据失败界面
			 */
			if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("无网络")) {

				showNoNetWorkView();
			} else {
				/**
				 *显示其他原因导致的加载数据失败界面
				 */
				showLoadFailedViewByOther();
				BaseToastV.getInstance(this).showToastShort(failedMsg);
			}

		} else if (ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode())
				|| ActionModeEnum.DOWN_LOAD.equals(appointGoodsListModel.getMode())) {

			if(ActionModeEnum.UP_LOAD.equals(appointGoodsListModel.getMode())){
				pullToRefreshView.onFooterRefreshComplete();
			} else {
				pullToRefreshView.onHeaderRefreshComplete();
			}
			BaseToastV.getInstance(this).showToastShort(failedMsg);
		}
	}

	/**  显示无网络连接的界面   */
	private void showNoNetWorkView() {
		no_netWork.setVisibility(View.VISIBLE);
	}

	/** 其他原因导致加载失败的提示 */
	private void showLoadFailedViewByOther() {

	}

	/** 1 刷新事件实现*/
	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		// A pull-down reloads from the first page and hides the footer left from earlier paging.
		getInfoDown(null);
		if (adapter != null) {
			((AppointGoodsListAdapter) adapter).showFooterView(View.GONE);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		getInfoUp(null);
	}

	/**  分享  */
	@Override
	public void shareToOthers() {
		// Shares this activity's id and title.
		qgpShareView.getShareDTO(actId, actTheme, 17);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 用户停留时间
		if (progressDialog != null) {
			// The dialog is closed and cleared on each pause, and the stop record pairs with the
			// start recorded in onResume.
			progressDialog.dismiss();
			progressDialog.cancel();
			progressDialog = null;
		}

		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.APPOINT_LIST);
	}
	
	/** 返回键监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// Back first closes an open share window and consumes the key; otherwise the default
		// handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && qgpShareView != null
				&& qgpShareView.shareWin != null && qgpShareView.shareWin.isShowing()) {

			qgpShareView.shareWin.dismiss();
			isKeyDown = true;
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	protected void showFootView() {
		// The footer is hidden while auto load-more is on and shown once it is off.
		if (adapter != null ) {
			if (isAutoLoadMore){
				((AppointGoodsListAdapter) adapter).showFooterView(View.GONE);
			} else {
				((AppointGoodsListAdapter) adapter).showFooterView(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void collect() {

	}

	@Override
	public void deleteCollect() {

	}
}
