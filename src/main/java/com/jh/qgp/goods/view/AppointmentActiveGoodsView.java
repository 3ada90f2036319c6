/*
 * Drives the bottom buy bar and an inflated appointment panel on the goods detail screen for a
 * promotion that needs an appointment before purchase. The constructor looks up views in the
 * activity, inflates the appointment layout into the act_personal_fl container, fills everything
 * from the model, and then wires the buy button. A countdown clock shows the time left; when it
 * ends, the controller advances the appointment state and the panel reloads with the next end
 * time. Clicks on the buy button require login and are routed by the button's current label,
 * either to the purchase popup or to the controller's appointment check.
 */
package com.jh.qgp.goods.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelmedor.commonlib.R;

public class AppointmentActiveGoodsView implements CurrentGoodsStateView,InitViews,View.OnClickListener{


	private TextView  shoppingCartTV;
	private TextView goodsBuyTV;
	
	private GoodsDetailActivity goodsDetailActivity;
	private LinearLayout buyAndShopcartLL;
	private ImageView goods_saleout_iv;
	
	private RelativeLayout appointmentView;
	private TextView appoint_info_tv;
	private CommonDigitalClockView appoint_time;
	private TextView appointTimeTV;
	private TextView human_num_tv;
	private ShoppingCartPopView shoppingcartPopView;
	private GoodsDetailsModel mModel;
	private GoodsDetailsController mController;
	
	private View parentView;
	
	/**
	 * The order matters: getViews assigns every view field that setViews and setListeners then
	 * use.
	 */
	public AppointmentActiveGoodsView(GoodsDetailActivity goodsDetailActivity, GoodsDetailsModel mModel, GoodsDetailsController mController,View parentView){
		this.goodsDetailActivity=goodsDetailActivity;
		this.mModel=mModel;
		this.mController=mController;
		this.parentView=parentView;
		
		getViews();
		setViews();
		setListeners();
	}
	
	@Override
	public void getViews() {
		buyAndShopcartLL=(LinearLayout) goodsDetailActivity.findViewById(R.id.buy_and_shopcart_ll);
		shoppingCartTV=(TextView) goodsDetailActivity.findViewById(R.id.add_shopping_cart_tv);
		goodsBuyTV=(TextView) goodsDetailActivity.findViewById(R.id.goods_buy_tv);
		goods_saleout_iv = (ImageView) goodsDetailActivity.findViewById(R.id.goods_saleout_iv);
		
		appointmentView=(RelativeLayout) goodsDetailActivity.findViewById(R.id.act_personal_fl);
		
		LayoutInflater inflater=(LayoutInflater) goodsDetailActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so its size comes from the MATCH_PARENT width
		// and WRAP_CONTENT height passed to addView below.
		View view=inflater.inflate(R.layout.qgp_view_appointment, null);
		appoint_info_tv=(TextView) view.findViewById(R.id.appoint_info_tv);
		appoint_time = (CommonDigitalClockView) view.findViewById(R.id.appoint_time);
		human_num_tv=(TextView)view.findViewById(R.id.human_num_tv);
		
		// The clock draws its countdown through this plain TextView, so the text styling is set
		// here (size 15 in the default sp unit).
		appointTimeTV = new TextView(goodsDetailActivity);
		appointTimeTV.setTextSize(15);
		appoint_time.setContentView(appointTimeTV);
		// When the countdown ends, the text is cleared and the controller moves the state on.
		// updateViewbyData(false) then asks the model for the next end time and resumes the clock
		// with reStart instead of start.
		appoint_time.setClockListener(new CommonDigitalClockView.ClockListener() {
				@Override
				public void timeEndNotify() {
					
					appointTimeTV.setText("");
					mController.changedAppointStateNext();
					updateViewbyData(false);
				}
				
				@Override
				public void remainMinutesNotify(long minuteNumber) {
					appointTimeTV.setText(TimeUtils.dealTimeByGoodsDetail(minuteNumber));
				}
			});
		appointmentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextFontUtils.getThemeIds(goodsDetailActivity, goodsBuyTV);
		TextFontUtils.getThemeId(goodsDetailActivity, human_num_tv);
		TextFontUtils.getThemeId(goodsDetailActivity, appointTimeTV);
	}

	@Override
	public void setViews() {
	    buyAndShopcartLL.setVisibility(View.VISIBLE);
		shoppingCartTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
		appointmentView.setVisibility(View.VISIBLE);
		updateViewbyData(true);
		showGoodSaleOutImage();
		initButtonActive();
	}

	/**
	 * The stock check runs first and state 4 is checked second. So in state 4 the finished image
	 * replaces the sold-out image, and it is shown even when stock is above zero.
	 */
	private void showGoodSaleOutImage() {
		if (mModel.getStock() <= 0) {
		    goods_saleout_iv.setVisibility(View.VISIBLE);
		    goods_saleout_iv.setImageDrawable(goodsDetailActivity.getResources().getDrawable(R.drawable.qgp_img_soleout));
		}else{
			goods_saleout_iv.setVisibility(View.GONE);
		}
		if(mModel.getPromotionState()==4){ //结束了
		    goods_saleout_iv.setVisibility(View.VISIBLE);
		    goods_saleout_iv.setImageDrawable(goodsDetailActivity.getResources().getDrawable(R.drawable.qgp_img_activefinish));
		}
	}
	
	/**
	 * isfirst is passed to getEndTimeByAppoint and also selects start or reStart. If the date is
	 * not valid or the end time is 0, the clock is not touched and keeps its previous state.
	 */
	private void updateViewbyData(boolean isfirst){
		human_num_tv.setText(mModel.getAppointHumanNum());
		appoint_info_tv.setText(mModel.getAppointInfo());
		if(mModel.isCurrentDateValidityByAppoint() && mModel.getEndTimeByAppoint(isfirst)!=0){
			appoint_time.setEndTime(mModel.getEndTimeByAppoint(isfirst));
			if(isfirst){
				appoint_time.start();
			}
			else{
				appoint_time.reStart();
			}
		}
		
		// Each promotion state maps to a label, a clickable flag and a background. A state outside
		// 0 to 4 leaves the button as it was. In state 3 with stock at 0 or below, the "已抢光" label
		// replaces "立即抢购".
		int goodsstate=mModel.getPromotionState();
		switch(goodsstate){
		case 0:
			goodsBuyTV.setText("未开始");
			goodsBuyTV.setClickable(false);
			goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
			break;
		case 1:
			goodsBuyTV.setText("立即预约");
			goodsBuyTV.setClickable(true);
			// The theme is applied again because an earlier state may have left the inactive
			// background on this button.
			TextFontUtils.getThemeIds(goodsDetailActivity, goodsBuyTV);
			break;
		case 2:
			goodsBuyTV.setText("等待抢购");
			goodsBuyTV.setClickable(false);
			goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
			break;
		case 3:
			if (mModel.getStock() <= 0) {
				goodsBuyTV.setText("已抢光");
				goodsBuyTV.setClickable(false);
				goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
			} else {
				goodsBuyTV.setText("立即抢购");
				goodsBuyTV.setClickable(true);
				TextFontUtils.getThemeIds(goodsDetailActivity, goodsBuyTV);
			}
			break;
		case 4:
			goodsBuyTV.setText("已结束");
			goodsBuyTV.setClickable(false);
			goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
			showGoodSaleOutImage();
			break;
		}
	}
	
	private void initButtonActive() {
		shoppingCartTV.setClickable(false);
	}

	@Override
	public void setListeners() {
		goodsBuyTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // A user who is not logged in only gets the login screen, started with
        // QGPState.REQUEST_CODE_LOGIN; the click does nothing else.
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLoginForResult(goodsDetailActivity, QGPState.REQUEST_CODE_LOGIN);
        } else {
            if (v.getId() == R.id.goods_buy_tv) {// 立即抢购
                // The action is chosen by comparing the displayed text. These literals must match
                // the labels set in updateViewbyData, or the click does nothing.
                if("立即抢购".equals(goodsBuyTV.getText().toString())){
                	showGoodsBuyPopwindow();
                    // The source is compared with the literal "0x006a". That literal is passed to
                    // collectDataNew; any other source goes to collectData.
                    if ("0x006a".equals(mModel.getGoodsComeFrom())) {
                        CoreApi.getInstance().collectDataNew("0x006a",
                            mModel.getCommodityId(), CollectContacts.BUY, CollectContacts.GOODS_DETAIL, null);
                    } else {// 其他来源
                        CoreApi.getInstance().collectData(mModel.getCommodityId(),
                            CollectContacts.BUY, CollectContacts.GOODS_DETAIL);
                    }
                }
                //点击立即预约
                else if("立即预约".equals(goodsBuyTV.getText().toString())){
                	mController.checkAppointmentInfo();
                }
               

            }
        }
		
	}

	private void showGoodsBuyPopwindow(){
		// Type 2 is set on the controller before the popup opens, so the shared popup shows the
		// purchase variant.
		mController.setCurrentPopwindowType(2);
		showPopwindow();
	}
	
	private void showPopwindow(){
        // The popup is built once on first use and reused for every later click.
        if (shoppingcartPopView == null) {
        	shoppingcartPopView = new ShoppingCartPopView(goodsDetailActivity, parentView,mModel,mController);
        }
        shoppingcartPopView.show();
	}
	
	@Override
	public void onActivityDestory(){
		appoint_time.end();
	}

	@Override
	public void updateCheckAfterUI() {
		showGoodSaleOutImage();
	    if (mModel.getStock() <= 0) {
	        goodsBuyTV.setText("已抢光");
	        goodsBuyTV.setClickable(false);
	        goodsBuyTV.setBackgroundResource(R.drawable.qgp_buy_bg_noactive);
        }
	}
}
