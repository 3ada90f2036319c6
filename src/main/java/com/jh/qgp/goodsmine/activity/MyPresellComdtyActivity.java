/*
 * Shows the user's pre-sale reservations ("我的预约") in a pull-to-refresh list. Loading goes through
 * the controller, which fills the model; results come back as MyPreSellInfoEvent on the main
 * thread. The event handler decides whether more pages exist, shows the no-data or no-network
 * view, and merges the model's list into preSellResDTO, which the adapter displays. Countdown
 * notifications update a single item by commodity id. A result from the detail screen removes that
 * commodity from the list. When opened with fromType 1, finishing also brings the message center
 * activity back.
 */
package com.jh.qgp.goodsmine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jh.app.util.BaseToastV;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPListViewActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.event.SecondsKillNotifyEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsmine.adapter.MyPresellComdtyAdapter;
import com.jh.qgp.goodsmine.control.MyPresellComdtyController;
import com.jh.qgp.goodsmine.dto.precell.PreSellResDTO;
import com.jh.qgp.goodsmine.event.MyPreSellInfoEvent;
import com.jh.qgp.goodsmine.model.MyPresellComdtyModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;

import java.util.Iterator;
import java.util.List;

public class MyPresellComdtyActivity extends BaseQGPListViewActivity implements
		IExtraCommonAction, PullToRefreshViewBtp.OnHeaderRefreshListener,
		PullToRefreshViewBtp.OnFooterRefreshListener, View.OnClickListener {

	/**
	 * mController and mModel are set only in getIBaseController and getIBaseModel; onCreate uses
	 * mController right after super.onCreate, so those must have run by then.
	 */
	private MyPresellComdtyController mController;
	private MyPresellComdtyModel mModel;
	private MyPresellComdtyAdapter adapter;
	/**
	 * The list the adapter shows and item clicks index into. Initial, reload and DOWN_LOAD results
	 * replace it with the model's list; UP_LOAD results are appended to it.
	 */
	private List<PreSellResDTO> preSellResDTO;
	/**
	 * 0 by default; 1 makes finish relaunch the message center before closing.
	 */
	private int fromType = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController.initIntentData(this);
		currentView = LayoutInflater.from(this).inflate(
				R.layout.qgp_activity_presellcom, null);
		setContentView(currentView);
		// fromType is read before the first load starts, so it is already set if the user backs
		// out during loading.
		getFormWhere();
		getInitInfo();

	}
	private void getFormWhere() {
		Intent intent = getIntent();
		fromType = intent.getIntExtra("fromType",0);
	}
	@Override
	public void finish() {
		if(fromType == 1){
			try {				
				// The class is looked up by name at runtime; if it is absent, the exception is
				// printed and finish still closes this screen. FLAG_ACTIVITY_CLEAR_TOP clears
				// activities above an existing instance in the task.
				Class<?> clazz = Class.forName("com.jh.messagecentercomponent.activity.MessageCenterActivity");
				Intent intent = new Intent(MyPresellComdtyActivity.this, clazz);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP call in onPause, so time on this screen is recorded between START
		// and STOP.
		CoreApi.getInstance().collectData(null, CollectContacts.START,
				CollectContacts.MY_APPOINT);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null, CollectContacts.STOP,
				CollectContacts.MY_APPOINT);
	}

	@Override
	public IBaseModel getIBaseModel() {
		mModel = new MyPresellComdtyModel();
		return mModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		mController = new MyPresellComdtyController(this);
		return mController;
	}

	@Override
	public void getViews() {
		super.getViews();

	}

	@Override
	public void setViews() {
		super.setViews();
		// preSellResDTO can still be null here; the adapter receives the real list later through
		// setPreSellResDTO.
		adapter = new MyPresellComdtyAdapter(this, preSellResDTO);
		listView.setAdapter(adapter);
		titleName.setText("我的预约");
		share.setVisibility(View.GONE);
	}

	@Override
	public void setListeners() {
		super.setListeners();
		qgp_nonetwork_clickagain.setOnClickListener(this);
		back.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes preSellResDTO, the same list last handed to the adapter.
				PreSellResDTO preSell =preSellResDTO.get(position);
				GoodsTransInfo info = new GoodsTransInfo(preSell.getComdtyId(),
						preSell.getComdtyName(), preSell.getAppId(), false);
				GoodsShowInterfaceImpl.getInstance().gotoGoodsDetailActivityPreSale(MyPresellComdtyActivity.this,info);
			}
		});
	}

	@Override
	public void getInitInfo() {
		// Shows the load dialog; the first line of the MyPreSellInfoEvent handler hides it.
		showLoadDialog(true);
		mController.getInitInfo();
	}

	@Override
	public void getInfoUp(Object object) {
		// A header pull calls getInfoUp and a footer pull calls getInfoDown. The event type set by
		// the controller decides whether results are appended or replace the list.
		mController.getInfoUp(null);
	}

	@Override
	public void getInfoDown(Object object) {
		mController.getInfoDown(null);
	}

	@Override
	public void reLoadData() {
		showLoadDialog(true);
		mController.reLoadData();
	}

	/**
	 * 预约列表加载结果
	 * 
	 * @param event
	 */
	public void onEventMainThread(MyPreSellInfoEvent event) {
		// Each result first clears the dialog and the no-data view, so state from the previous
		// load never lingers.
		showLoadDialog(false);
		ShowNoDataView(false, null);
		if (event.isSuccess()) {
			// NO_DATA stops paging. For example, INIT_LOAD with NO_DATA shows the empty view,
			// while UP_LOAD with NO_DATA keeps the items already shown and only turns off
			// load-more.
			if (event.getErrorMessage() != null
					&& event.getErrorMessage().equals(
							MyPreSellInfoEvent.NO_DATA)) {
				pullToRefreshViewBtp.onFooterRefreshComplete();
				if (ActionModeEnum.DOWN_LOAD.equals(event.getType())) {
					pullToRefreshViewBtp.onHeaderRefreshComplete();
				}
				isAutoLoadMore = false;
				pullToRefreshViewBtp.setNoAddMore(true);
				if (!ActionModeEnum.UP_LOAD.equals(event.getType())) {
					ShowNoDataView(true, getResources().getString(
							R.string.qgp_data_list_null));
				}
			} else {
				// AUTO_DATA means more pages exist. Any other success message, null included,
				// marks this as the last page.
				if (event.getErrorMessage() != null
						&& event.getErrorMessage().equals(
								MyPreSellInfoEvent.AUTO_DATA)) {
					isAutoLoadMore = true;
					pullToRefreshViewBtp.setNoAddMore(false);
				} else {
					isAutoLoadMore = false;
					pullToRefreshViewBtp.setNoAddMore(true);
				}
				showViewLoadSuccess(event);
			}
		} else {
			showViewLoadFailed(event.getErrorMessage(), event);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		super.onHeaderRefresh(view);

		footerView.setStatus(0);
		getInfoUp(null);
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		super.onFooterRefresh(view);
		getInfoDown(null);
	}

	/**
	 * Event types other than these four leave the list untouched.
	 */
	private void showViewLoadSuccess(MyPreSellInfoEvent event) {
		if (ActionModeEnum.INIT_LOAD.equals(event.getType())
				|| ActionModeEnum.RE_LOAD.equals(event.getType())) {
			showLoadDialog(false);
			showFixedCategoryListView(mModel.getPreSellResDTO(), event);

		} else if (ActionModeEnum.UP_LOAD.equals(event.getType())
				|| ActionModeEnum.DOWN_LOAD.equals(event.getType())) {
			showFixedCategoryListView(mModel.getPreSellResDTO(), event);

		}
	}

	private void showFixedCategoryListView(
			List<PreSellResDTO> activieContentlist, MyPreSellInfoEvent event) {

		// With 10 items shown, an UP_LOAD of 10 gives 20 items, while a DOWN_LOAD of 10 gives 10.
		// UP_LOAD needs an earlier load to have set the list.
		if (ActionModeEnum.UP_LOAD.equals(event.getType())) {
			pullToRefreshViewBtp.onFooterRefreshComplete();
			preSellResDTO.addAll(activieContentlist);
		} else if (ActionModeEnum.DOWN_LOAD.equals(event.getType())) {
			pullToRefreshViewBtp.onHeaderRefreshComplete();
			preSellResDTO = activieContentlist;
		} else {
			preSellResDTO = activieContentlist;
		}
		adapter.setPreSellResDTO(preSellResDTO);
		adapter.notifyDataSetChanged();
	}

	private void showViewLoadFailed(String failedMsg, MyPreSellInfoEvent event) {
		if (ActionModeEnum.INIT_LOAD.equals(event.getType())
				|| ActionModeEnum.RE_LOAD.equals(event.getType())) {
			showLoadDialog(false);
			// Only the exact message "无网络" brings up the no-network panel; other initial failures
			// just hide the dialog.
			if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("无网络")) {
				showNoNetWorkView();
			}

		} else if (ActionModeEnum.UP_LOAD.equals(event.getType())
				|| ActionModeEnum.DOWN_LOAD.equals(event.getType())) {
			if (ActionModeEnum.UP_LOAD.equals(event.getType())) {
				pullToRefreshViewBtp.onFooterRefreshComplete();
			} else {
				pullToRefreshViewBtp.onHeaderRefreshComplete();
			}
			// Paging failures keep the current list, stop the spinner and show the message as a
			// toast.
			BaseToastV.getInstance(this).showToastShort(failedMsg);
		}
	}

	private void showNoNetWorkView() {
		no_netWork.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == qgp_nonetwork_clickagain) {
			// Hides the panel first, then reloads with the dialog showing.
			no_netWork.setVisibility(View.GONE);
			reLoadData();

		} else if (v == back) {
			finish();
		}
	}

	public void onEventMainThread(
			SecondsKillNotifyEvent<PreSellResDTO> notifyEvent) {
		PreSellResDTO notifyPreSellResDTO = (PreSellResDTO) notifyEvent.getCurrentNotify();
		String notifyComdtyId = notifyPreSellResDTO.getComdtyId();
		int visiblePosition = listView.getFirstVisiblePosition();
		int lastvisiblePosition = listView.getLastVisiblePosition();
		// An empty commodity id skips the update; otherwise the id goes to the adapter together
		// with the first and last visible positions.
		if (!TextUtils.isEmpty(notifyComdtyId)) {
			adapter.ChageData(notifyComdtyId, visiblePosition,
					lastvisiblePosition);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// the returned commodityId is removed from the list
		if(GoodsShowInterfaceImpl.MYPRE_REQCODE == requestCode && GoodsShowInterfaceImpl.MYPRE_RESCODE == resultCode){
			String comId = data.getStringExtra("commodityId");
			if(comId==null){
				return;
			}
			if(DataUtils.isListEmpty(preSellResDTO)){
				return;
			}
			if(!DataUtils.isListEmpty(preSellResDTO)){
				// Iterator.remove allows removal while iterating, and every entry with a matching
				// id is dropped.
				for (Iterator<PreSellResDTO> iterator = preSellResDTO.iterator(); iterator.hasNext();) {
					PreSellResDTO sellRes = iterator.next();
					if(sellRes.getComdtyId().equals(comId)){
						iterator.remove();
					}
				}
				adapter.setPreSellResDTO(preSellResDTO);
				setFootView();
				// If removing the last item empties the list, for example 1 item with a matching
				// id, the no-data view is shown.
				if(DataUtils.isListEmpty(preSellResDTO)){
					ShowNoDataView(true, getResources().getString(
							R.string.qgp_data_list_null));
				}
			}
			
		}else if(GoodsShowInterfaceImpl.MYPRE_REQCODE == requestCode){
			// Any other result for the same request only redraws the current list.
			adapter.notifyDataSetChanged();
		}
	}

}
