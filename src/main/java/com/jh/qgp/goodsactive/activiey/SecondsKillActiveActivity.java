/*
 * Shows the flash-sale list. On create it checks the network and asks SecondsKillActiveController
 * to load data. The controller fills SecondsKillActiveModel and reports back through
 * SecondsKillEvent, whose flag decides which refresh indicator or dialog to close before the
 * model's list is redrawn. Pull-down refresh calls getInfoUp and pull-up refresh calls
 * getInfoDown, both handed to the controller, and every full redraw goes through
 * showSecondKillList, which reuses one adapter and toggles the empty-state view. Per-item changes
 * arrive as SecondsKillNotifyEvent and patch only the rows on screen.
 */
package com.jh.qgp.goodsactive.activiey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.NetworkUtils;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.event.SecondsKillNotifyEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;
import com.jh.qgp.goodsactive.adapter.GoodsSecondsKillAdapter;
import com.jh.qgp.goodsactive.control.SecondsKillActiveController;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.goodsactive.model.SecondsKillActiveModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 *  限时秒杀Activity
 */
public class SecondsKillActiveActivity extends BaseQGPActivity implements IExtraCommonAction, PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener, View.OnClickListener{

	protected ImageButton sharetoOther;//分享按钮
	protected Button back;
	protected View titlebar;
	private PullToRefreshViewBtp pulltoRefreshHomeListView;//下拉刷新控件
	private Activity activity;
	protected boolean isAutoLoadMore = true;

	private TextView title_name,no_data_show;
	private Button qgp_nonetwork_clickagain;
	private TextView no_data_tv;
	private View nonetwork;
	private View nodata;

	private ListView listview;
	private FooterView footerView;
	private GoodsSecondsKillAdapter adapter;
	private SecondsKillActiveModel activeModel;
	private SecondsKillActiveController controller; 
	private View root;
	private QGPShareView qgpShareView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_goods_secondkill);
		getInitInfo();
		activity = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the STOP call in onPause, so the SECOND_LIST collection brackets exactly the
		// time the page is in the foreground.
		CoreApi.getInstance().collectData(null, CollectContacts.START, CollectContacts.SECOND_LIST);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null, CollectContacts.STOP, CollectContacts.SECOND_LIST);
	}
	
	@Override
	public void getViews() {
		listview = (ListView) findViewById(R.id.goods_secondkill);		
		footerView = new FooterView(this);
		// The footer is added before any adapter is set. ListView then wraps the adapter in a
		// HeaderViewListAdapter, which reports id -1 for the footer; the click handler relies on
		// that.
		listview.addFooterView(footerView);
		//将没有网络(包括 请求失败情况)，无数据显示View加入xml布局中
		nonetwork=findViewById(R.id.qgp_nonetwork_second);
		nodata=findViewById(R.id.qgp_nonetdata_second);
		no_data_tv =(TextView)nodata.findViewById(R.id.no_data_tv);
		pulltoRefreshHomeListView = (PullToRefreshViewBtp) findViewById(R.id.pulltoRefresh_homelist);
	    //限时秒杀列表
		titlebar = findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar
				.findViewById(R.id.include_nav_save_button_save);
		back =  (Button) titlebar.findViewById(R.id.include_nav_save_button_return);
		title_name = (TextView) titlebar.findViewById(R.id.include_nav_textview_title);
		root = findViewById(R.id.main);
		qgp_nonetwork_clickagain = (Button) nonetwork.findViewById(R.id.qgp_nonetwork_clickagain);
		no_data_show = (TextView) this.findViewById(R.id.no_data_show);
		TextFontUtils.getThemeIds(this, qgp_nonetwork_clickagain);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses id rather than position and rejects ids outside the data list, so a tap on
				// the footer (id -1) or a stale id after the list shrinks does nothing. For
				// example, with 10 items the footer's -1 and any id of 10 or more return early.
				if(DataUtils.isListEmpty(adapter.getList()) ||id >= adapter.getList().size()||id < 0){
					return;
				}
				SecondsKillActiveResDTO activeDTO = adapter.getList().get((int)id);
				if(activeDTO != null){
					// The goods component is looked up by name at runtime. The detail page is
					// opened through gotoGoodsDetailActivitySecondKill, and its result comes back
					// to onActivityResult under SECONDKILL_REQCODE.
					IGoodsShowInterface goodsshowinterface=(IGoodsShowInterface)ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
					goodsshowinterface.gotoGoodsDetailActivitySecondKill(SecondsKillActiveActivity.this,
							new GoodsTransInfo(activeDTO.getId(),activeDTO.getComdtyId(),activeDTO.getComdtyName(),activeDTO.getAppId() ,false));
				}
			}
		});
	}

	@Override
	public void setViews() {
		qgpShareView = new QGPShareView(this, root);
		title_name.setText(TextUtils.isEmpty(SecondsKillActiveInterface.getThemeName(this)) ? "限时秒杀" : SecondsKillActiveInterface.getThemeName(this));
	}

	@Override
	public void setListeners() {
		pulltoRefreshHomeListView.setOnHeaderRefreshListener(this);
		pulltoRefreshHomeListView.setOnFooterRefreshListener(this);
		sharetoOther.setOnClickListener(this);
		qgp_nonetwork_clickagain.setOnClickListener(this);
		back.setOnClickListener(this);
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // The view is not scrolling. 
              	  // 判断滚动到底部
              	  int totalItemCount = listview.getCount();
              	  int lastVisiblePostion = listview.getLastVisiblePosition();
              	  // getCount includes the footer row, so with 20 items (count 21) stopping with
              	  // position 18 or later visible triggers loadAddMore. This only happens while the
              	  // model says more pages remain; otherwise the footer is switched to status 1.
              	  if(lastVisiblePostion >= totalItemCount - 3 && activeModel.isHasLoadDown()){
	    				pulltoRefreshHomeListView.loadAddMore();
	    				footerView.setStatus(0);
    				}else{
    					footerView.setStatus(1);
    				}
                   break;
             }
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the detail-page request code is handled. The controller first syncs the model with
		// changes made on the detail page, then the model's list is redrawn.
		if (requestCode == GoodsShowInterfaceImpl.SECONDKILL_REQCODE) {// 从详情页回来刷新UI
			controller.UpdateUIFormGoodsDetail();
			showSecondKillList(activeModel.getKillDTOs(),false);
			return;
		}
	}
	
	@Override
	public IBaseModel getIBaseModel() {
		 // Each call builds a new model and keeps it in activeModel, so the field always points at
		 // the instance most recently handed out.
		 activeModel = new SecondsKillActiveModel();
		 return activeModel;
	}

	@Override
	public IBaseActivityController getIBaseController() {
		controller = new SecondsKillActiveController(this);
		return controller;
	}

	@Override
	public void getInitInfo() {
		// When offline, no request is sent and the retry view is shown. Otherwise the loading
		// dialog stays up until a SecondsKillEvent with flag 0, 103, 200 or 400 dismisses it.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			BaseToast.getInstance(this, "当前网络连接不可用").show();
			showNoNetwork();
		}else{
			showDialog();
			controller.getInitInfo();
		}
	}

	@Override
	public void getInfoUp(Object object) {
		controller.getInfoUp(object);
	}

	@Override
	public void getInfoDown(Object object) {
		controller.getInfoDown(object);
	}
	@Override
	public void reLoadData() {
		showLoaddingDialog();
		controller.reLoadData();
	}

	
	private void showDialog(){
		showLoaddingDialog();
	}
	
	private void dissDialog(){
		dissmissLoaddingDialog();
	}
	
	private void showNoNetwork() {
		nonetwork.setVisibility(View.VISIBLE);
		dissDialog();
	}
	
	private void shareToOther() {
		shareToOthers();
	}
	/**
	 * 接受通知刷新UI
	 * @param event
	 */
	public void onEventMainThread(SecondsKillEvent event) {
		// Each flag closes the indicator that started the request: 0 and 106 end the footer
		// refresh, 105 ends the header refresh, and 0, 103, 200 and 400 close the loading dialog.
		// Flag 400 only reports the failure and leaves the current list as it is.
		switch (event.getEventFlag()) {
		case 0: //重新加载
			pulltoRefreshHomeListView.onFooterRefreshComplete();
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		// Hides the no-network view and shows the list again before redrawing it.
		case 103:  //重新联网
			nonetwork.setVisibility(View.GONE);
    		pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
    		showSecondKillList(activeModel.getKillDTOs(), false);
    		dissDialog();
			break;
		case 105://刷新成功
			pulltoRefreshHomeListView.onHeaderRefreshComplete();
			showSecondKillList(activeModel.getKillDTOs(), false);
			break;
		case 106:  //下拉分页
    		pulltoRefreshHomeListView.onFooterRefreshComplete();
    		showSecondKillList(activeModel.getKillDTOs(), false);
    		break;
		case 200:
			showSecondKillList(activeModel.getKillDTOs(), false);
			dissDialog();
			break;
		case 400:
			dissDialog();
			Toast.makeText(this, "获取秒杀列表失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	private void showSecondKillList(List<SecondsKillActiveResDTO> killDTOs,
			boolean isAppend) {
		// The first non-empty list creates the adapter. Later lists replace its data in place, so
		// list position and the click handler keep working against the same adapter.
		if(!DataUtils.isListEmpty(killDTOs) ){
			pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
			if(adapter == null){
				adapter = new GoodsSecondsKillAdapter(this, killDTOs);
				listview.setAdapter(adapter);
			}else{
				adapter.setListData(killDTOs);
				adapter.notifyDataSetChanged();
			}
			// Pull-up loading is turned off once the model reports no further pages.
			pulltoRefreshHomeListView.setNoAddMore(activeModel.isHasLoadDown()?false:true);
		}else{
			// An empty or null list hides the whole pull-to-refresh area and shows the no-data
			// text instead.
			pulltoRefreshHomeListView.setVisibility(View.GONE);
			ShowNoDataView(true, getResources().getString(R.string.seconds_no_data_show));
		}
	}

	private void showPreLoadData(){
		nonetwork.setVisibility(View.GONE);
		pulltoRefreshHomeListView.setVisibility(View.VISIBLE);
		showSecondKillList(activeModel.getKillDTOs(),false);
	}
	
	/**
	 * 接受通知刷新UI
	 * @param event
	 */
	public void onEventMainThread(
			SecondsKillNotifyEvent<SecondsKillActiveResDTO> event) {
		// Only the rows between the first and last visible positions are passed to the adapter, so
		// items off screen pick up the change when they are next bound. Notifications without an
		// id are ignored.
		SecondsKillActiveResDTO activeResDTO = (SecondsKillActiveResDTO) event
				.getCurrentNotify();

		String id = activeResDTO.getId();
		int visiblePosition = listview.getFirstVisiblePosition();
		int lastvisiblePosition = listview.getLastVisiblePosition();
		if (!TextUtils.isEmpty(id)) {
			adapter.ChageData(activeResDTO, visiblePosition,
					lastvisiblePosition);
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view) {
		getInfoDown(null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view) {
		// Resets the footer to status 0 before reloading from the top, undoing any status 1 set
		// after the last page.
		footerView.setStatus(0);
		getInfoUp(null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.include_nav_save_button_save) {
			shareToOther();
		} else if (v.getId() == R.id.include_nav_save_button_return) {
			finish();
		} else if (v.getId() == R.id.qgp_nonetwork_clickagain) {
			// Hides the retry view before calling getInitInfo again, which shows it once more if
			// the network is still down.
			nonetwork.setVisibility(View.GONE);
			getInitInfo();// 重新加载页面			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 分享到第三方
	 */
	public void shareToOthers() {
		// Shares using the activity id and theme name from SecondsKillActiveInterface, with 18
		// passed as the share type argument.
		qgpShareView.getShareDTO(SecondsKillActiveInterface.getProActid(this), SecondsKillActiveInterface.getThemeName(this), 18);
	}
	
	protected void ShowNoDataView(boolean visible, String content)
	{
		// Both branches skip silently when the no-data view was not found in the layout.
		if (visible) {
			if (nodata != null) {
				nodata.setVisibility(View.VISIBLE);
				no_data_tv.setText(content);
			}
		} else {
			if (nodata != null) {
				nodata.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back first closes an open share popup and consumes the key. Only when no popup is
        // showing does it fall through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && qgpShareView != null) {
                if(qgpShareView.shareWin!=null && qgpShareView.shareWin.isShowing()){
                	qgpShareView.shareWin.dismiss();
                	return true;
                }
            } 
        
        return super.onKeyDown(keyCode, event);  
    }
}
