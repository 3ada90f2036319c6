/*
 * Drives the bottom purchase bar of a flash-sale goods detail screen, switching it between a
 * reminder panel with a countdown, an active buy button and a disabled sold-out or ended state.
 * The constructor first finds views and inflates the reminder panel, then applies the model's
 * stock and promotion state, then attaches click handlers. That order matters because each later
 * step uses views found in the first. When the countdown ends, or a scheduled finish time arrives,
 * the controller is asked to advance the sale state and the bar is redrawn.
 */
package com.jh.qgp.goods.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.interfaces.InitViews;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.contacts.QGPState;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.activity.GoodsDetailActivity;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.utils.TimeUtils;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;

/**
 * Receives lifecycle and refresh callbacks from the detail screen, and is its own click listener
 * for the buy and reminder buttons.
 */
public class SecondKillActiveGoodsView implements CurrentGoodsStateView,
		InitViews, View.OnClickListener {

	private RelativeLayout bottomBuyRL;
	private TextView shoppingCartTV;// 加入购物车
	private TextView goodsBuyTV;// 立即购买 取消
	
	/**
	 * Created on the first buy click and reused for later clicks.
	 */
	private ShoppingCartPopView shoppingcartPopView;
	private GoodsDetailsModel mModel;
	private GoodsDetailsController mController;
	
	/**秒杀倒计时文字*/
	private TextView secondKillTimeTV;
	private ImageView goods_saleout_iv;
	
	/** 秒杀开始前的计时界面 */
	private CommonDigitalClockView secondkill_time;
	private TextView setting_notify_tv;
	
	private LinearLayout buyAndShopcartLL;
	
	private View parentView;
	/**
	 * Reminder panel inflated from its own layout; every show method sets it and buyAndShopcartLL
	 * to opposite visibilities.
	 */
	private View notifyView;
	/**
	 * Bound to the constructing thread's looper; it holds the delayed sale-finish task and is
	 * cleared on destroy.
	 */
	private Handler mHandler;
	private GoodsDetailActivity goodsDetailActivity;

	public SecondKillActiveGoodsView(GoodsDetailActivity goodsDetailActivity,
			GoodsDetailsModel mModel, GoodsDetailsController mController,
			View parent) {
		super();
		this.goodsDetailActivity = goodsDetailActivity;
		this.mModel = mModel;
		this.mController = mController;
		this.parentView = parent;
		mHandler = new Handler();
		
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void getViews() {
		bottomBuyRL = (RelativeLayout) goodsDetailActivity.findViewById(R.id.bottom_buy_view);
		buyAndShopcartLL = (LinearLayout) goodsDetailActivity.findViewById(R.id.buy_and_shopcart_ll);
		shoppingCartTV = (TextView) goodsDetailActivity.findViewById(R.id.add_shopping_cart_tv);
		goodsBuyTV = (TextView) goodsDetailActivity.findViewById(R.id.goods_buy_tv);
		
		goods_saleout_iv = (ImageView)goodsDetailActivity.findViewById(R.id.goods_saleout_iv);
		
		/**
		 * 设置提醒页面
		 */
		LayoutInflater inflater = (LayoutInflater) goodsDetailActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; it is attached to the bar below with full-width, centred
		// layout params.
		notifyView = inflater.inflate(R.layout.qgp_view_secondkill, null);
		secondkill_time = (CommonDigitalClockView)notifyView.findViewById(R.id.secondkill_time);
		setting_notify_tv = (TextView)notifyView.findViewById(R.id.setting_notify_tv);
		// The countdown text view is built in code and handed to the clock as its content, so the
		// clock's listener writes into this view.
		secondKillTimeTV = new TextView(goodsDetailActivity);
		secondKillTimeTV.setTextSize(15);
		secondkill_time.setContentView(secondKillTimeTV);
		secondkill_time.setClockListener(new CommonDigitalClockView.ClockListener() {
			
			@Override
			public void timeEndNotify() {
				/**提醒时间结束通知*/
				secondKillTimeTV.setText("");
				// The controller advances the state first; updateViewbyData(false) then shows the
				// buy view without checking promotion state and schedules the finish task.
				mController.changedSecondKillStateNext();
				updateViewbyData(false);	
			}
			
			// Each tick formats the remaining time with TimeUtils.dealTime.
			@Override
			public void remainMinutesNotify(long remain) {
				/**提醒结束剩余通知*/
				secondKillTimeTV.setText(TimeUtils.dealTime(remain));
				
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		bottomBuyRL.addView(notifyView, lp);
		
		
		TextFontUtils.getThemeIds(goodsDetailActivity,  goodsBuyTV);
		TextFontUtils.getThemeIds(goodsDetailActivity,  setting_notify_tv);
		TextFontUtils.getThemeId(goodsDetailActivity, secondKillTimeTV);
	}

	@Override
	public void setViews() {
		// Add-to-cart is styled inactive here and made non-clickable in initButtonActive, so only
		// the buy button acts for this sale.
		shoppingCartTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
		
		// With no stock the promotion-state branches are skipped; e.g. stock 0 with state 2 shows
		// the sold-out bar, not the countdown.
		if (mModel.getStock()<=0) {
			 showGoodsSaleOut();
		}else  {
			updateViewbyData(true);
		}
		// Runs after the branch so the overlay image matches stock and state in every case.
		showGoodSaleOutImage();
		
		initButtonActive();
	}
	
	private void showGoodSaleOutImage(){
		if(mModel.getStock()<=0){
			goods_saleout_iv.setVisibility(View.VISIBLE);
			goods_saleout_iv.setImageDrawable(goodsDetailActivity.getResources().getDrawable(R.drawable.qgp_img_soleout));
		}else{
			goods_saleout_iv.setVisibility(View.GONE);
		}
		// Checked after the stock test, so state 4 replaces the sold-out image with the finished
		// image even when stock is 0.
		if (mModel.getPromotionState() == 4) {
			goods_saleout_iv.setVisibility(View.VISIBLE);
			goods_saleout_iv.setImageDrawable(goodsDetailActivity.getResources().getDrawable(R.drawable.qgp_img_activefinish));
		}
	} 
	
	/**
	 * True is the first render and branches on state: 2 shows the reminder, 0 only logs, 4 shows
	 * the ended bar, 3 shows the buy view and schedules the finish; other values leave the bar as
	 * it is.
	 */
	private void updateViewbyData(boolean isfirst) {
		if(isfirst){
			if (mModel.getPromotionState() == 2) {
				showSettingView();
			}else if (mModel.getPromotionState() == 0) {
				LogUtil.println("active is timeout");
			}else if (mModel.getPromotionState() == 4) {
				showGoodsSaleOut();
				showGoodSaleOutImage();
			}else if(mModel.getPromotionState() == 3){
				showBuyView();
				secondKillFinishListen(isfirst);
			}
		}else{
			showBuyView();
			secondKillFinishListen(isfirst);
		}
	}
	
	/**
	 * 秒杀完成后执行商品的数据刷新
	 * @param isFirst
	 */
	private void secondKillFinishListen(boolean isFirst){
		// One-shot task whose delay comes from the model, given isFirst; when it fires it advances
		// the state again and disables the bar.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mController.changedSecondKillStateNext();
				showGoodsSaleOut();
				showGoodSaleOutImage();
				
			}
		}, mModel.getFinishDistanceTime(isFirst));
	}

	/** 显示已抢光或已结束 */
	private void showGoodsSaleOut() {
		notifyView.setVisibility(View.GONE);
		buyAndShopcartLL.setVisibility(View.VISIBLE);
		
		// The label depends only on stock, so a sale that ends with stock left shows the ended
		// text.
		if (mModel.getStock()<=0) {
			goodsBuyTV.setText("已抢光");
		}else {
			goodsBuyTV.setText("已结束");
		}
		goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
		// Disabling stops clicks on this button from reaching onClick.
		goodsBuyTV.setClickable(false);
		goodsBuyTV.setEnabled(false);
	}
	/** 显示购买按钮 */
	private void showBuyView() {
		// Falls back to the sold-out bar when stock is 0, e.g. when it ran out during the
		// countdown.
		if (mModel.getStock()<=0) {
			 showGoodsSaleOut();
		}else  {

		notifyView.setVisibility(View.GONE);
		buyAndShopcartLL.setVisibility(View.VISIBLE);
		goodsBuyTV.setText("立即抢购");
		TextFontUtils.getThemeIds(goodsDetailActivity,  goodsBuyTV);
		}
	}
	/** 显示提醒界面 */
	private void showSettingView(){
		notifyView.setVisibility(View.VISIBLE);
		buyAndShopcartLL.setVisibility(View.GONE);
		// The clock's end time comes from the model's second-kill distance; the listener set in
		// getViews handles ticks and the end.
		secondkill_time.setEndTime(mModel.getDistanceTimeBySecondKill());
		secondkill_time.start();
		// The label shows whether a reminder is already set, so one button both sets and cancels.
		if (mModel.isHasSettingNotify()) {
			setting_notify_tv.setText("取消提醒");
		}else{
			setting_notify_tv.setText("设置提醒");
		}
	}
	/** 置灰加入购物车按钮 */
	private void initButtonActive() {
		shoppingCartTV.setClickable(false);
		
	}

	@Override
	public void setListeners() {
		goodsBuyTV.setOnClickListener(this);
		setting_notify_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.goods_buy_tv) {
			// Logged-out users go to login with a request code; no popup opens and no data is
			// collected then.
			if (!ILoginService.getIntance().isUserLogin()) {
				LoginActivity.startLoginForResult(goodsDetailActivity, QGPState.REQUEST_CODE_LOGIN);
			} else {
				showGoodsBuyPopwindow();
				// Items whose source equals this marker are reported through collectDataNew with
				// the marker; every other item goes through collectData.
				if ("0x006a".equals(mModel.getGoodsComeFrom())) {
					CoreApi.getInstance().collectDataNew("0x006a", 
							mModel.getCommodityId(), CollectContacts.BUY, CollectContacts.GOODS_DETAIL, null);
				}else {
					CoreApi.getInstance().collectData(mModel.getCommodityId(),
							CollectContacts.BUY, CollectContacts.GOODS_DETAIL);
				}
			}
		} else if (v.getId() == R.id.setting_notify_tv) {
			/**提醒设置点击事件*/
			int type = mController.settingNotify();
			// Codes 0 and 2 also flip the label; 1, 3 and -1 only show a toast, and any other
			// value does nothing.
			switch (type) {
			case 0:
				setting_notify_tv.setText("取消提醒");
				// Notify time is in milliseconds and integer-divided to minutes; e.g. 300000 gives
				// 5 and 90000 gives 1.
				BaseToastV.getInstance(goodsDetailActivity).showToastShort("已设置，提前"+CoreApi.getInstance().getNotifyTime()/1000L/60L+"分钟提醒，请关注");
				break;
			case 1:
				BaseToastV.getInstance(goodsDetailActivity).showToastShort("马上开抢了~  ");
				
				break;
			case 2:
				setting_notify_tv.setText("设置提醒");
				BaseToastV.getInstance(goodsDetailActivity).showToastShort("取消提醒成功");
				break;
			case 3:
				BaseToastV.getInstance(goodsDetailActivity).showToastShort("取消提醒失败");
				
				break;
			case -1:
				BaseToastV.getInstance(goodsDetailActivity).showToastShort("设置提醒失败");
				break;
			}
		}
	}

	private void showGoodsBuyPopwindow() {
		// Type 2 is set on the controller before the popup is shown.
		mController.setCurrentPopwindowType(2);
		showPopwindow();
	}

	
    private void showPopwindow() {
        if (shoppingcartPopView == null) {
            shoppingcartPopView = new ShoppingCartPopView(goodsDetailActivity, parentView, mModel,
                    mController);
        }
		shoppingcartPopView.show();
    } 
    
	@Override
	public void onActivityDestory() {
		// Stops the countdown and drops the pending finish task so neither touches views after the
		// activity ends.
		secondkill_time.end();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void updateCheckAfterUI() {
		showGoodSaleOutImage();
		// Only the sold-out case is applied here; positive stock leaves the current bar unchanged.
		if(mModel.getStock()<=0){
			showGoodsSaleOut();
		}
	}
}
