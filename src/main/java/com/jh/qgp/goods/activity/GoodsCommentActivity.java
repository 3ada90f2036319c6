/*
 * Shows a product's comment list with pull-to-refresh paging, plus bottom buttons to buy or add to
 * cart. The model and controller are taken from QGPGoodsComponentManager when it holds them, then
 * cleared there, and otherwise built fresh. getInitInfo decides from the model's state whether to
 * show cached comments, the empty view, or ask the controller to load. Load results arrive as
 * CommetEvent and are handled by the model's current comment mode. Buy and cart clicks require
 * login, set a popup type on the controller and open one shared ShoppingCartPopView;
 * CheckGoodsInfoEvent then opens the order page or shows a toast.
 */
package com.jh.qgp.goods.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.contacts.QGPState;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.adapter.GoodsCommentsAdapter;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.core.QGPGoodsComponentManager;
import com.jh.qgp.goods.dto.CompareRestultInfo;
import com.jh.qgp.goods.dto.GoodsCommentResDTO;
import com.jh.qgp.goods.event.AddShopCartEvent;
import com.jh.qgp.goods.event.CheckGoodsInfoEvent;
import com.jh.qgp.goods.event.CommetEvent;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.view.ShoppingCartPopView;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GoodsCommentActivity extends BaseQGPActivity implements
		View.OnClickListener, IExtraCommonAction,
		PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener
{

	private GoodsDetailsController mController;
	private ShoppingCartPopView shoppingcartPopView;
	private GoodsDetailsModel mModel;
	private Button returnBT;
	private TextView titleTV;
	private ImageButton shareButton;
	private View noNetworkView;
	private View noDataView;
	private Button reloadBT;
	private PullToRefreshViewBtp pullToRefreshView;
	private ListView listview;
	private GoodsCommentsAdapter adapter;
	private TextView shoppingCartTV;
	private RelativeLayout buyAndShopcartLL;
	private TextView goodsBuyTV;
	private FooterView footView;
	private TextView noDataContentTV;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mController is dereferenced here, so getIBaseController must already have assigned it;
		// the intent data is read before the layout is inflated.
		mController.getIntentData(GoodsCommentActivity.this);
		setContentView(R.layout.qgp_activity_goods_comments);
	
		getInitInfo();
	}
	
	@Override
	public void getViews()
	{
		returnBT = (Button) findViewById(R.id.include_nav_save_button_return);
		
		titleTV = (TextView) findViewById(R.id.include_nav_textview_title);
		shareButton = (ImageButton) findViewById(R.id.include_nav_save_button_save);
		
		noNetworkView = findViewById(R.id.pro_nonetwork);
		reloadBT = (Button) findViewById(R.id.qgp_nonetwork_clickagain);
		noDataView = findViewById(R.id.qgp_nonetdata);
		noDataContentTV = (TextView) findViewById(R.id.no_data_tv);
		
		pullToRefreshView = (PullToRefreshViewBtp) findViewById(R.id.pulltoRefresh_list);
		listview = (ListView) findViewById(R.id.goods_comments_listview);
		// The footer is added here, before ShowGoodsCommentsView calls setAdapter, because older
		// ListView versions only accept footers added before an adapter is set.
		footView=new FooterView(this);
		listview.addFooterView(footView);
		
		buyAndShopcartLL = (RelativeLayout) findViewById(R.id.bottom_buy_view);
		shoppingCartTV = (TextView) findViewById(R.id.add_shopping_cart_tv);
		goodsBuyTV = (TextView) findViewById(R.id.goods_buy_tv);
		TextFontUtils.getThemeIds(GoodsCommentActivity.this, reloadBT);
	}
	
	@Override
	public void setViews()
	{
		shareButton.setVisibility(View.GONE);
		titleTV.setText("商品评价");
		noDataContentTV.setText("该商品暂无评论~");

		// The buy/cart bar is shown only for promotion type 0 with detail info loaded; for
		// example, promotion type 1 or a null detail hides it.
		if(mModel != null && mModel.getPromotionType() == 0 && mModel.getGoodsDetailInfo() != null){//秒抢商品无详情无购买功能
			buyAndShopcartLL.setVisibility(View.VISIBLE);
		}
		else{
			buyAndShopcartLL.setVisibility(View.GONE);
		}
		// Set true here and cleared again in onDestroy, so the controller knows the comments
		// screen is open.
		mController.setCurrentCommentsActivity(true);
		showGoodSaleOutImage();
		TextFontUtils.getThemeIds(GoodsCommentActivity.this, goodsBuyTV);
	}
	//商品抢光后，已抢光图片
	private void showGoodSaleOutImage()
	{
		// A stock of zero or less disables both buttons and marks the item sold out; a null model
		// leaves the buttons unchanged.
		if (mModel != null && mModel.getStock() <= 0)
		{
			goodsBuyTV.setText("已抢光");
			goodsBuyTV.setClickable(false);
			goodsBuyTV.setEnabled(false);
			goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
			
			shoppingCartTV.setClickable(false);
			shoppingCartTV.setEnabled(false);
			shoppingCartTV.setTextColor(getResources().getColor(R.color.white));
		}
		else if (mModel != null && mModel.getStock()>0) {
			shoppingCartTV.setTextColor(getResources().getColor(R.color.black));
		}
	}
	
	@Override
	public void setListeners()
	{
		returnBT.setOnClickListener(this);
		reloadBT.setOnClickListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		shoppingCartTV.setOnClickListener(this);
		goodsBuyTV.setOnClickListener(this);
	}

	@Override
	public IBaseModel getIBaseModel()
	{
		// The shared model is consumed once: after it is taken, the manager's slot is cleared so a
		// later screen does not reuse it, and a new empty model is the fallback.
		mModel = QGPGoodsComponentManager.getInstance().getGoodsDetailsModel();
		if(mModel == null){
			mModel = new GoodsDetailsModel();
		}else{
			QGPGoodsComponentManager.getInstance().setGoodsDetailsModel(null);
		}
		return mModel;
	}

	@Override
	public IBaseActivityController getIBaseController()
	{
		// Same one-time handoff as the model: a shared controller is taken and cleared, otherwise
		// a new one is bound to this activity.
		mController = QGPGoodsComponentManager.getInstance().getGoodsDetailController();
		if(mController == null){
			mController =  new GoodsDetailsController(this);
		}else{
			QGPGoodsComponentManager.getInstance().setGoodsDetailController(null);
		}
		return mController;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.include_nav_save_button_return)
		{
			finish();
		}
		else if(v.getId() == R.id.qgp_nonetwork_clickagain){
			reLoadData();
		}
		else if(v.getId() == R.id.add_shopping_cart_tv){//加入进货车
			// Without login, only the login screen is started with REQUEST_CODE_LOGIN; the cart
			// action is not retried here afterwards.
			if(!ILoginService.getIntance().isUserLogin()){
				LoginActivity.startLoginForResult(this, QGPState.REQUEST_CODE_LOGIN);
			}else{
				showShopCartPopwindow();
                // Only the cart branch records a collect event; the buy branch does not.
                CoreApi.getInstance().collectData(mModel.getCommodityId(), CollectContacts.SHOPPING_CAR, CollectContacts.GOODS_DETAIL);
			}
		}
		else if(v.getId() == R.id.goods_buy_tv){//立即购买
			if(!ILoginService.getIntance().isUserLogin()){
				LoginActivity.startLoginForResult(this, QGPState.REQUEST_CODE_LOGIN);
			}else{
				showGoodsBuyPopwindow();
			}
		}
	}

	private void showGoodsBuyPopwindow()
	{
		// Type 2 marks the popup as a direct purchase, while showShopCartPopwindow uses type 1 for
		// adding to cart.
		mController.setCurrentPopwindowType(2);
		showPopwindow();
	}

	private void showShopCartPopwindow()
	{
		mController.setCurrentPopwindowType(1);
		showPopwindow();
	}

	private void showPopwindow()
	{
		// The popup is built once and keeps the mModel and mController it got at creation; later
		// clicks reuse it and only the controller's popup type differs.
		if(shoppingcartPopView == null){
			shoppingcartPopView = new ShoppingCartPopView(GoodsCommentActivity.this, findViewById(R.id.main_layout), mModel,mController);
		}
		shoppingcartPopView.show();
	}

	@Override
	public void getInitInfo()
	{
		// The dialog is dismissed here only in the no-comments and cached-list branches; in the
		// others it stays until a CommetEvent in INIT_LOAD or RE_LOAD mode dismisses it.
		showLoaddingDialog();
		
		// 1: comments are still loading
		if(1 == mModel.getCommentLoadState()){
			LogUtil.println("get comments loadding");
		}
		else if(mModel.getGoodsDetailInfo()==null){
			mController.getInitInfo();
		}
		else if("0".equals(mModel.getCommentNum()))
		{
			dissmissLoaddingDialog();
			showNoDataView();
		}
		else if(!DataUtils.isListEmpty(mModel.getGoodsCommentsInfo())){
			dissmissLoaddingDialog();
			ShowGoodsCommentsView(mModel.getGoodsCommentsInfo());
		}
		else{
			mController.getInitInfo();
		}
	}

	private void showNoNetWorkView()
	{
		noNetworkView.setVisibility(View.VISIBLE);
		pullToRefreshView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
	}
	
	private void showNoDataView()
	{
		noNetworkView.setVisibility(View.GONE);
		pullToRefreshView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	private void ShowGoodsCommentsView(List<GoodsCommentResDTO> goodsCommentsInfo)
	{
		noNetworkView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		pullToRefreshView.setVisibility(View.VISIBLE);
		// The first call builds the adapter and scroll listener; later calls only hand the new
		// list to the existing adapter.
		if(adapter == null){
			adapter = new GoodsCommentsAdapter(this,goodsCommentsInfo);
			listview.setAdapter(adapter);
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
								 int scrollState) {
					switch(scrollState){
						//当不滚动时
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							//判断是否滚动到底部
							int toActionViewPosition=view.getCount();
							// Lists longer than 20000 rows skip the bottom check entirely.
							if(toActionViewPosition>20000){
								return;
							}
							int lastVisiblePostion=view.getLastVisiblePosition();
							// Example: with 20 rows counted (footer included) and last visible
							// position 17, 17 >= 17 triggers load-more when the model says more
							// pages exist.
							if(lastVisiblePostion>=toActionViewPosition-3){
								//正在加载更多
								if (mModel.getHasLoadDown()) {
									pullToRefreshView.loadAddMore();
								}
							}
							// When the very last row (the footer) is visible, status 0 is set if
							// more can load and 1 when the end is reached.
							if(lastVisiblePostion >= toActionViewPosition-1){
								if (mModel.getHasLoadDown()) {
									footView.setStatus(0);
								}else{
									footView.setStatus(1);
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
		}else{
			adapter.notifyDataChanged(goodsCommentsInfo);
		}
		// Footer pulling is turned off once the model reports no further pages.
		pullToRefreshView.setNoAddMore(!mModel.getHasLoadDown());
	}

	@Override
	public void getInfoUp(Object object) {
		mController.getInfoUp(object);
		// A header refresh reloads from the top, so the footer goes back to status 0.
		footView.setStatus(0);
	}

	@Override
	public void getInfoDown(Object object) {
		mController.getInfoDown(object);
	}

	@Override
	public void reLoadData() {
		mController.reLoadData();
	}
	
	public void onEventMainThread(CommetEvent event)
	{
		// Initial loads and reloads replace the whole view: success with an empty list shows the
		// no-data view, and failure shows the no-network view with its reload button.
		if (ActionModeEnum.INIT_LOAD.equals(mModel.getCurrentCommentmode()) || ActionModeEnum.RE_LOAD.equals(mModel.getCurrentCommentmode())) {
			dissmissLoaddingDialog();
			if(event.isSuccess()){
				if(DataUtils.isListEmpty(mModel.getGoodsCommentsInfo())){
					showNoDataView();
				}else{
					ShowGoodsCommentsView(mModel.getGoodsCommentsInfo());
				}
			}else{
				showNoNetWorkView();
			}
		}
		else if(ActionModeEnum.UP_LOAD.equals(mModel.getCurrentCommentmode()))
		{
			// The header animation is stopped before the result is shown, so the pull view does
			// not stay in its refreshing state.
			pullToRefreshView.onHeaderRefreshComplete();
			showUPorDownView(event);
		}
		else if(ActionModeEnum.DOWN_LOAD.equals(mModel.getCurrentCommentmode()))
		{
			pullToRefreshView.onFooterRefreshComplete();
			showUPorDownView(event);
		}
	}
	
	/**
	 * 加入购物车回调
	 * @param event
	 */
	public void onEventMainThread(final AddShopCartEvent event)
	{
		// The event is ignored unless it is marked for the comments screen, so another screen's
		// cart results do not raise a toast here.
		if(event.isCurrentComments()){
			if(event.isSuccess()){
				BaseToastV.getInstance(GoodsCommentActivity.this).showToastShort("加入成功");
			}else{
				String errMsg = event.getErrorMsg();
				if(TextUtils.isEmpty(errMsg)){
					errMsg ="加入购物车失败";
				}
				BaseToastV.getInstance(GoodsCommentActivity.this).showToastShort(errMsg);
			}
		}
	}
	
	/**
	 * 校验商品信息回调
	 * @param event
	 */
	public void onEventMainThread(CheckGoodsInfoEvent event)
	{
		if(event.isCurrentComments()){
			dissmissLoaddingDialog();
			if(event.isSuccess()){
				checkGoodsInfo();
			}else{
				// An empty failure message is replaced by a default text so the toast is never
				// blank.
				String failedMsg = event.getFailedMsg();
				if(TextUtils.isEmpty(failedMsg)){
					failedMsg = "校验商品信息失败，请重试~";
				}
				BaseToastV.getInstance(GoodsCommentActivity.this).showToastShort(failedMsg);
			}
		}
	}
	
	private void checkGoodsInfo()
	{
		// A null compare result is only logged; otherwise the sold-out look is refreshed first,
		// since the check may have updated stock.
		CompareRestultInfo compareInfo = mModel.getCompareResultInfo();
		if(compareInfo == null){
			LogUtil.println("check is error");
		}else{
			showGoodSaleOutImage();
			if(compareInfo.isCanBuy()){
				startCreateOrderActivity();
			}else{
				if(TextUtils.isEmpty(compareInfo.getErrMsg())){
					BaseToastV.getInstance(GoodsCommentActivity.this).showToastShort("商品信息发生变化，请重新确认后下单~");
				}else{
					BaseToastV.getInstance(GoodsCommentActivity.this).showToastShort(compareInfo.getErrMsg());
				}
			}
		}
	}
	
	private void startCreateOrderActivity()
	{
		GoToWebviewUtil.goToCreateOrdersWebview(GoodsCommentActivity.this, mModel.getCreatOrderDTO(), mModel.getGoodsAppId());
	}
	
	private void showUPorDownView(CommetEvent event)
	{
		if(event.isSuccess()){
			ShowGoodsCommentsView(mModel.getGoodsCommentsInfo());
		}
		else{
			// The failure message is shown as given, with no default text, unlike the cart and
			// check callbacks.
			BaseToastV.getInstance(GoodsCommentActivity.this).showToastShort(event.getFailedMsg());
		}
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshViewBtp view)
	{
		// The pull view passes no argument, so null goes to the controller for the next page.
		getInfoDown(null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshViewBtp view)
	{
		getInfoUp(null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is cleared after the base teardown, ending the pairing with setViews.
		mController.setCurrentCommentsActivity(false);
	}
	
	

}
