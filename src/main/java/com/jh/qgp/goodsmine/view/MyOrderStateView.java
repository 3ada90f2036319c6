/*
 * Shows four order-state rows (pending payment, pending shipment, pending receipt and refund),
 * each with a count badge. Tapping a row opens the matching order-list web page. When built in
 * code, the view registers for events, links a controller to a model and inflates its layout. Each
 * visibility change then asks the controller for counts. The resulting GetUserInfoEvent is handled
 * on the main thread by reading the counts from the model and restyling the badges, and event
 * registration is dropped on detach.
 */
package com.jh.qgp.goodsmine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goodsmine.control.MineFragmentController;
import com.jh.qgp.goodsmine.dto.user.GetUserInfoCountResDTO;
import com.jh.qgp.goodsmine.event.GetUserInfoEvent;
import com.jh.qgp.goodsmine.model.MineFragmentModel;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;
import com.jh.qgp.utils.UserInfoSharedPreference;
import com.jh.qgp.view.CommonProgressDialog;
import com.pelmedor.commonlib.R;

public class MyOrderStateView extends LinearLayout {
	private RelativeLayout mine_pendingPay_rl;
	private RelativeLayout mine_pendingSendGoods_rl;
	private RelativeLayout mine_pendingTakeGoods_rl;
	private RelativeLayout mine_other_rl;
	private TextView mine_pendingPay, mine_pendingSendGoods,
			mine_pendingTakeGoods, mine_other;
	/**
	 * Created only by the code-path constructor; it stays null when the view is inflated from XML,
	 * which is why onVisibilityChanged checks it.
	 */
	private MineFragmentController controller;
	private MineFragmentModel mineFragmentModel;
    protected CommonProgressDialog progressDialog;
	
	/**
	 * The XML constructor inflates the layout and wires the clicks, but neither registers for
	 * events nor creates the controller, so this instance never requests or receives counts.
	 */
	public MyOrderStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.qgp_orderstate_view, this);
		getViews();
	}

	public MyOrderStateView(Context context) {
		super(context);
		// Registers for delivery to onEventMainThread; undone in onDetachedFromWindow.
		EventControler.getDefault().register(this);
		LayoutInflater.from(context).inflate(R.layout.qgp_orderstate_view, this);
		initViews();
		getViews();
	}
	
	private void initViews(){
		controller = new MineFragmentController(getContext());
		mineFragmentModel = new MineFragmentModel();
		// The controller and this view share one model instance, and onEventMainThread later reads
		// the counts from it.
		controller.setmIBaseModel(mineFragmentModel);
		// Loads the cached user from preferences only when none is held in memory yet.
		if (null == UserInfoSharedPreference.getInstance().getUserDTO()) {
			UserInfoSharedPreference.getInstance().getFromPreference(getContext());
		}
	}

	/**
	 * 获取控件引用，并给它们设置监听器
	 */
	public void getViews() {
		// The layout must contain all eight ids; a missing one leaves a null field, and the
		// listener setup below then throws.
		mine_pendingPay_rl = (RelativeLayout) findViewById(R.id.mine_pendingPay);
		mine_pendingSendGoods_rl = (RelativeLayout) findViewById(R.id.mine_pendingSendGoods);
		mine_pendingTakeGoods_rl = (RelativeLayout) findViewById(R.id.mine_pendingTakeGoods);
		mine_other_rl = (RelativeLayout) findViewById(R.id.mine_other);
		mine_pendingPay = (TextView) findViewById(R.id.mine_pendingPay_tv);
		mine_pendingSendGoods = (TextView) findViewById(R.id.mine_pendingSendGoods_tv);
		mine_pendingTakeGoods = (TextView) findViewById(R.id.mine_pendingTakeGoods_tv);
		mine_other = (TextView) findViewById(R.id.mine_other_tv);
		// Each row passes a fixed orderState code: 0 pending payment, 1 pending shipment, 2
		// pending receipt, -1 refund; all four pass isAll as false.
		mine_pendingPay_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转展示订单得webview
				goTOOrderDetails("待付款", false, "0");
			}
		});
		mine_pendingSendGoods_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goTOOrderDetails("待发货", false, "1");
			}
		});
		mine_pendingTakeGoods_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goTOOrderDetails("待收货", false, "2");
			}
		});
		mine_other_rl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goTOOrderDetails("退款", false, "-1");
			}
		});
	}
	
	/**
	 * 跳转展示订单得webview
	 * 
	 * @param title
	 * @param isAll
	 */
	private void goTOOrderDetails(String title, boolean isAll,
			String orderState) {
		// 跳转展示订单得webview
		String weburl = "";
		// With isAll true the orderState parameter is left out of the URL; no caller in this class
		// passes true.
		if (isAll) {
			weburl = HttpUtils.getUrlBaseBtp()
					+ "Mobile/MyOrderList?userId="
					+ ContextDTO.getCurrentUserId() + "&sessionId="
					+ ContextDTO.getCurrentSessionId() + "&SrcType=" + 40
					+ "&ProductType=appcjzy&esAppId="
					+ AppSystem.getInstance().getAppId();
		} else {
			// Example: orderState "2" gives
			// Mobile/MyOrderList?userId=<id>&sessionId=<sid>&SrcType=40&ProductType=appcjzy&orderState=2&esAppId=<appId>
			// after the base URL.
			weburl = HttpUtils.getUrlBaseBtp()
					+ "Mobile/MyOrderList?userId="
					+ ContextDTO.getCurrentUserId() + "&sessionId="
					+ ContextDTO.getCurrentSessionId() + "&SrcType=" + 40
					+ "&ProductType=appcjzy&orderState=" + orderState + "&esAppId="
					+ AppSystem.getInstance().getAppId();
		}
		// The row's label becomes the title passed along with the page URL.
		GoToWebviewUtil.goToWebview(getContext(), weburl, title);
	}
	
    /**
     * Only events of type USER_INFO_COUNT touch the badges; other types are ignored on success and
     * on failure only raise the toast.
     */
    public void onEventMainThread(GetUserInfoEvent event) {
		if (event.isSuccess()) {
			if (event.getType() != null) {
				if (GetUserInfoEvent.USER_INFO_COUNT.equals(event.getType())) {
					// Counts come from the shared model, not from the event, so the model must
					// already hold the response when this event arrives.
					GetUserInfoCountResDTO countResDTO = mineFragmentModel
							.getCountReqDTO();
					setUserData(countResDTO);

				}
			}
		} else {
			if (event.getType() != null) {
				if (GetUserInfoEvent.USER_INFO_COUNT.equals(event.getType())) {
					// On failure the badges reset to 0 with a transparent background instead of
					// keeping stale counts.
					clearCount();
				}
			}
			// The error toast shows for every failed event, whatever its type, including a null
			// type.
			BaseToastV.getInstance(getContext()).showToastShort(event.getErrorMessage());
		}
	}
    
    private void setUserData(GetUserInfoCountResDTO countResDTO) {
		// Each count goes to the badge of the row that uses the same orderState code in the click
		// handlers.
		int pendingPay = countResDTO.getOrderTotalState0();
		int pendingSendGoods = countResDTO.getOrderTotalState1();
		int pendingTakeGoods = countResDTO.getOrderTotalState2();
		int other = countResDTO.getOrderTotalStateTui();
		setBackGround(mine_pendingPay, pendingPay);
		setBackGround(mine_pendingSendGoods, pendingSendGoods);
		setBackGround(mine_pendingTakeGoods, pendingTakeGoods);
		setBackGround(mine_other, other);
	}
    
    /**
     * The view argument must be a TextView, because the text is set through a cast below.
     */
    private void setBackGround(View view, int count) {
		if (count > 0) {
			// The theme index picks the badge color: 1 and 4 red, 2 green, 3 blue, and 5 or any
			// other value the default badge.
			int index = CommonUtils.getThemeIndex(getContext());
			switch (index) {
			case 1:
				view.setBackgroundResource(R.drawable.qgp_bg_tishi_red);
				break;
			case 2:
				view.setBackgroundResource(R.drawable.qgp_bg_tishi_green);
				break;
			case 3:
				view.setBackgroundResource(R.drawable.qgp_bg_tishi_blue);
				break;
			case 4:
				view.setBackgroundResource(R.drawable.qgp_bg_tishi_red);
				break;
			case 5:
				view.setBackgroundResource(R.drawable.qgp_bg_tishi);
				break;
			default:
				view.setBackgroundResource(R.drawable.qgp_bg_tishi);
				break;

			}
		} else {
			// A zero or negative count clears the badge background, but the number is still
			// written.
			view.setBackgroundResource(R.color.qgp_trans);
		}

		// Caps the shown number: 150 displays as 99+, 99 as 99 and 0 as 0.
		if (count > 99) {
			((TextView) view).setText("99+");
		} else {
			((TextView) view).setText(String.valueOf(count));
		}
	}
    
    private void clearCount() {
		setBackGround(mine_pendingPay, 0);
		setBackGround(mine_pendingSendGoods, 0);
		setBackGround(mine_pendingTakeGoods, 0);
		setBackGround(mine_other, 0);
	}
	
	 @Override
	    protected void onDetachedFromWindow() {
	        super.onDetachedFromWindow();
	        EventControler.getDefault().unregister(this);
	    }

	    @Override
	    protected void onVisibilityChanged(View changedView, int visibility) {
	        super.onVisibilityChanged(changedView, visibility);
	        // 从布局文件创建时没有controller
	        if (controller != null) {
	            // Fires on every visibility change, hiding included, so counts are requested again
	            // each time this view or an ancestor changes visibility.
	            controller.getUserInfoCount();
	        }
	    }
	
}
