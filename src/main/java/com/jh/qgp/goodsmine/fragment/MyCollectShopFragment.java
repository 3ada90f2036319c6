/*
 * Shows the user's saved shops in a pull-to-refresh list and lets the user open or remove each
 * one. The view-lifecycle callbacks inflate and wire the layout, and onStart asks the controller
 * for the first page once a network check passes. Results come back through onEventMainThread,
 * keyed by an event flag. That method reads the list from the shared model and switches between
 * the list, the empty panel and the no-network panel. Deleting goes from an adapter callback to a
 * confirm dialog, then a loading dialog, then a controller request, and the flag 300 event closes
 * the loading dialog.
 */
package com.jh.qgp.goodsmine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetworkUtils;
import com.jh.qgp.base.BaseMenuFragemnt;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsmine.MainInterface;
import com.jh.qgp.goodsmine.adapter.MyCollectShopAdapter;
import com.jh.qgp.goodsmine.callback.IDeleteOnClickListener;
import com.jh.qgp.goodsmine.control.MyCollectShopController;
import com.jh.qgp.goodsmine.dto.MyCollectShopResDTO;
import com.jh.qgp.goodsmine.event.MyCollectShopEvent;
import com.jh.qgp.goodsmine.model.MyCollectShopModel;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.SettingDialog;
import com.pelmedor.commonlib.R;

import java.util.List;

public class MyCollectShopFragment extends BaseMenuFragemnt implements IExtraCommonAction,View.OnClickListener,PullToRefreshViewBtp.OnHeaderRefreshListener,PullToRefreshViewBtp.OnFooterRefreshListener{
	private View qgp_nonetwork;
	private View no_collect_show;
	private PullToRefreshViewBtp pulltoRefreshCollectShopListView;
	private ListView listview;
	private MyCollectShopAdapter adapter;
	/**
	 * Both buttons share this fragment's onClick, which tells them apart by view id.
	 */
	private Button qgp_nonetwork_clickagain,collectShopGoBuyBT;
	private View currentView = null;
	/**
	 * Starts at 0 and nothing in this class changes it, so the controller and getInfoDown both
	 * receive 0.
	 */
	private int pageIndex = 0;
	private MyCollectShopModel mModel;
	private MyCollectShopController mController;
	private CommonProgressDialog loaddingDialog;
	
	private MyCollectShopResDTO item;
	private SettingDialog mClearShopDialog;
	private FooterView footerView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The root view is kept because getViews looks up every child from it.
		currentView = inflater.inflate(R.layout.qgp_fragment_collect_shop, null);
		return currentView;
	}
	
	@Override
	public void getViews() {
		qgp_nonetwork = currentView.findViewById(R.id.qgp_nonetwork);
		qgp_nonetwork_clickagain= (Button) currentView.findViewById(R.id.qgp_nonetwork_clickagain);
		no_collect_show = currentView.findViewById(R.id.qgp_no_collect_show);
		collectShopGoBuyBT = (Button) currentView.findViewById(R.id.collect_shop_go_buy_bt);
		pulltoRefreshCollectShopListView = (PullToRefreshViewBtp) currentView.findViewById(R.id.myCollectShopFragment_pulltoRefresh);
		listview = (ListView)currentView.findViewById(R.id.myCollectShopFragment_lv);
		footerView = new FooterView(getActivity());
		// The footer counts in listview.getCount(), which the scroll listener relies on when it
		// measures distance to the bottom.
		listview.addFooterView(footerView);
	}
	
	@Override
	public void setViews() {
	}
	
	@Override
	public void setListeners() {
		qgp_nonetwork_clickagain.setOnClickListener(this);
		collectShopGoBuyBT.setOnClickListener(this);
		pulltoRefreshCollectShopListView.setOnHeaderRefreshListener(this);
		pulltoRefreshCollectShopListView.setOnFooterRefreshListener(this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so returning to the fragment reloads the list from the controller.
		getInitInfo();

	}

	@Override
	public IBaseModel getIBaseModel() {
		mModel = new MyCollectShopModel();
		return mModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		// Builds the controller with the current pageIndex; getInitInfo and the refresh handlers
		// need this field set before they run.
		mController = new MyCollectShopController(getActivity(),pageIndex);
		return mController;
	}
	@Override
	public void getInitInfo() {		
		// When offline, the controller is never called; only the no-network panel and its retry
		// button are shown.
		if(!NetworkUtils.isNetworkAvailable(getActivity())){
			BaseToast.getInstance(getActivity(), "当前网络连接不可用").show();
			showNoNetwork();
			return;
		}
		
		mController.getInitInfo();
	}

	@Override
	public void getInfoUp(Object object) {
		// Resets the footer to status 0 before asking the controller for more rows.
		footerView.setStatus(0);
		mController.getInfoUp(null);
	}


	@Override
	public void getInfoDown(Object object) {
		mController.getInfoDown(pageIndex);
	}


	@Override
	public void reLoadData() {
		mController.reLoadData();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.collect_shop_go_buy_bt){

			MainInterface.startHomePager(getActivity());
		}
		// Retry goes back through getInitInfo, so the network check runs again.
		if(v.getId() == R.id.qgp_nonetwork_clickagain){
			getInitInfo();
		}
		
	}


	private void showFaildMsg(String errorMsg) {
		BaseToastV.getInstance(getActivity()).showToastShort(errorMsg);
	}
	

	private void showPreLoadData() {
		qgp_nonetwork.setVisibility(View.GONE);
		pulltoRefreshCollectShopListView.setVisibility(View.VISIBLE);
		// Passes true so that an empty list shows the "no collection" panel; the refresh results
		// pass false and leave the views as they are.
		showActiveListView(mModel.getList(),true);
	}
	
	private void showActiveListView(List<MyCollectShopResDTO> myCollectShopResList, boolean isShowNoNetwork) {
		// A non-empty list builds a fresh adapter every time rather than updating the old one.
		if(!DataUtils.isListEmpty(myCollectShopResList)){
			no_collect_show.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			pulltoRefreshCollectShopListView.setVisibility(View.VISIBLE);
			initAdapter(myCollectShopResList);
			
			// Turns load-more off when the model reports no further page; the footer shows status
			// 1 when more can load and 0 otherwise.
			pulltoRefreshCollectShopListView.setNoAddMore(!mModel.getHasLoadDown());
			if(mModel.getHasLoadDown()){
				footerView.setStatus(1);
			} else {
				footerView.setStatus(0);
			}
			
		}else{
			// With an empty list and false, nothing changes, so the previous panel stays visible.
			if(isShowNoNetwork){
				pulltoRefreshCollectShopListView.setNoRefresh(true);
				showNoCollect();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 0 reloads straight through the controller and skips the network check that
		// getInitInfo does.
		if(requestCode == 0) {
			mController.getInitInfo();
		}
	}
	
	private void showNoNetwork() {
		qgp_nonetwork.setVisibility(View.VISIBLE);
		pulltoRefreshCollectShopListView.setVisibility(View.GONE);
		
	}

	private void showNoCollect() {
		no_collect_show.setVisibility(View.VISIBLE);
		qgp_nonetwork.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		pulltoRefreshCollectShopListView.setVisibility(View.GONE);
	}
	
	private void initAdapter(List<MyCollectShopResDTO> myCollectShopResList){
		adapter = new MyCollectShopAdapter(getActivity(), myCollectShopResList);
		// Each new adapter gets a new delete listener, and its appId goes to the confirm dialog.
		adapter.setDeleteOnClickListener(new IDeleteOnClickListener() {
			@Override
			public void deleteOnClick(View view, int position, String appId) {
				showClearDialog(position, appId);
			}

		});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Remembers the tapped row in the item field and opens that shop's goods list by
				// its appId alone.
				item = (MyCollectShopResDTO) adapter.getItem(position); 
				ShopGoodsListTransInfo transInfo = new ShopGoodsListTransInfo(item.getAppId(),null,null); 
				GoodsShowInterfaceImpl.getInstance().gotoShopGoodsListActivity(getActivity(), transInfo);
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// The count includes the footer; with 10 rows it is 11, so load-more starts
					// once the last visible position reaches 8 and the model has more.
					int itemsLastIndex = MyCollectShopFragment.this.listview.getCount();
					// Lists longer than 20000 entries never start load-more from scrolling.
					if(itemsLastIndex <= 20000) {
						int _visible = MyCollectShopFragment.this.listview.getLastVisiblePosition();
						
						if (_visible >= itemsLastIndex - 3 &&mModel.getHasLoadDown()) {// 判断是否滚动到底部
							pulltoRefreshCollectShopListView.loadAddMore();
							footerView.setStatus(0);
						} else {
							footerView.setStatus(1);
						}
						
					}
					break;

				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});
	}

	
	/**
	 * The dialog is built once and its listeners read these fields, so each show must store the
	 * current row first.
	 */
	private int selectedPosition;

	private String selectedId;
	/**
	 * 删除店铺确认框
	 * @param position
	 * @param id
	 */
	private void showClearDialog(final int position, String id) {
		selectedPosition = position;
    	selectedId=id;
		// The message and listeners are set only on first creation and are reused on later calls.
		if(mClearShopDialog == null){		
			mClearShopDialog = new SettingDialog(getActivity(), "是否删除店铺", true);
			// The left button confirms. It dismisses the dialog only while the activity is alive,
			// but it starts the delete either way.
			mClearShopDialog.setLeftButtonOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(null!=getActivity()&&!getActivity().isFinishing()) {				     
						mClearShopDialog.dismiss();				       
				     }
					deleteCollectShop(selectedPosition,selectedId);
				}
			});
			
			// The right button only closes the dialog.
			mClearShopDialog.setRightButtonOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null!=getActivity()&&!getActivity().isFinishing()) {
						mClearShopDialog.dismiss();
				    }
				}
			});
			
		}
		// Showing a dialog on a finishing activity is skipped.
		if(null!=getActivity()&&!getActivity().isFinishing()) {
			mClearShopDialog.show();
		}
		
	}

	/**
	 * 删除 收藏
	 * @param id
	 */
	protected void deleteCollectShop(int position, String id) {
		showLoaddingDialog("请稍候，删除中~");
		// Only the id goes to the controller; position is accepted but not used here, and the
		// model's list is reread when flag 300 arrives.
		mController.deleteServerGoodsInfoById(id);
	}

	/**
	 * 显示加载框
	 * @param message
	 */
	private void showLoaddingDialog(String message){
		// The message is set only when the dialog is first created, so later calls keep the first
		// text.
		if(loaddingDialog == null){
			loaddingDialog = new CommonProgressDialog(getActivity());
			loaddingDialog.setMessage(message);
		}
		if(null!=getActivity()&&!getActivity().isFinishing()) {
			loaddingDialog.show();
		}
	}

	/**
	 * Handles results posted by the controller, keyed by event flag. A failed load only ends the
	 * pull refresh and shows its message; every flag branch below runs only on success.
	 */
	public void onEventMainThread(MyCollectShopEvent event) {
		if(event.isSuccess()){	
			switch (event.getEventFlag()) {
			case 0:
				// Flag 0 attaches an adapter for the model's list but then switches to the empty
				// panel.
				initAdapter(mModel.getList());
				showNoCollect();
				break;
			case 106:
				// Each refresh flag first ends its own pull indicator, then redraws the list
				// without touching the empty panel.
				pulltoRefreshCollectShopListView.onFooterRefreshComplete();
				showActiveListView(mModel.getList(),false);
				break;
			case 105:
				pulltoRefreshCollectShopListView.onHeaderRefreshComplete();
				showActiveListView(mModel.getList(),false);
				break;
			case 103:
				// Flag 103 is the only path that shows the list container again after the
				// no-network panel.
				showPreLoadData();	
				break;
			case 104:
				no_collect_show.setVisibility(View.GONE);
				// Inside case 104 the flag is always 104, so neither inner branch runs; only the
				// empty panel is hidden and the message is shown.
				if(event.getEventFlag() == 101){
					
				}else if(event.getEventFlag() == 103){
					
				}
				showFaildMsg(event.getFailedMsg());
				break;
			case 200:
				showActiveListView(mModel.getList(),false);
				break;
			case 300:
				// Flag 300 closes the loading dialog from deleteCollectShop before it redraws.
				if(null!=getActivity()&&!getActivity().isFinishing()) {
					if(loaddingDialog != null && loaddingDialog.isShowing()){
						loaddingDialog.dismiss();
					}
				}
				if (adapter != null) {
					showActiveListView(mModel.getList(),false);
				}
				
				// Pull refresh is turned off in both branches; an empty list swaps to the empty
				// panel, otherwise only that panel is hidden.
				if(mModel.getList().size() == 0){
					pulltoRefreshCollectShopListView.setNoRefresh(true);
					showNoCollect();
					
				}else{
					pulltoRefreshCollectShopListView.setNoRefresh(true);
					no_collect_show.setVisibility(View.GONE);
				}
				break;
			case 400:
				if(null!=getActivity()&&!getActivity().isFinishing()) {
					if(loaddingDialog != null && loaddingDialog.isShowing()){
						loaddingDialog.dismiss();
					}
				}
				
				// Flag 400 closes the loading dialog and updates the adapter in place, but only
				// when the event carries a message.
				if(event.getFailedMsg() !=null ){
					adapter.notifyDataChanged(mModel.getList());
				}
				break;
			}
		}else{
			// A failure ends both pull indicators because the handler cannot tell which one
			// started the request.
			pulltoRefreshCollectShopListView.onHeaderRefreshComplete();
			pulltoRefreshCollectShopListView.onFooterRefreshComplete();
			showFaildMsg(event.getFailedMsg());
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		// The footer pull calls getInfoUp and the header pull calls getInfoDown.
		getInfoUp(null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		getInfoDown(null);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Closes any open dialog before teardown so none outlives the fragment.
		if(mClearShopDialog != null && mClearShopDialog.isShowing()){
			mClearShopDialog.dismiss();
		}
		if(loaddingDialog != null && loaddingDialog.isShowing()){
			loaddingDialog.dismiss();
		}
		super.onDestroy();
	}


}
