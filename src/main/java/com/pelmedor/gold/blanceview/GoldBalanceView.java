/*
 * Shows the current user's formatted balance in a clickable row that opens the gold screen, or the
 * login screen when no one is signed in. On construction it paints the cached value at once and
 * then asks the controller for a fresh one. The fresh value arrives as a GoldResultEvent on the
 * main thread and is shown only if it belongs to the user now signed in. Login, logout and
 * GoldChangedEvent each start a new fetch, and the view registers with the event bus and the login
 * receiver on window attach and unregisters on detach.
 */
package com.pelmedor.gold.blanceview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.GoldMainActivity;

/**
 * 天币余额展示界面
 * 
 */
public class GoldBalanceView extends LinearLayout implements View.OnClickListener, LoginCallback {

	private static final String Gold_Default_Sum = "0"; // 默认天币显示
	private TextView textview;
	private GoldBalanceViewController mController;
	/**
	 * Guards against registering twice, since both the constructor and onAttachedToWindow
	 * register; detaching clears it, so a reattached view registers again.
	 */
	private boolean isInitEventListener;
	private Context mContext;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initEventListener();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unRegisterEventListener();
	}

	public GoldBalanceView(Context context) {
		super(context);
		mContext = context;
		initView();
		initMVC();
		initEventListener();
		// The cache is read before the network fetch, so the row shows the last-known value while
		// the request is running.
		loadCacheBalanceData();
		getBalanceData();
	}

	private void loadCacheBalanceData() {
		if (ILoginService.getIntance().isUserLogin()) {
			String goldBalanceSum = mController.getCacheBalance(mContext, ContextDTO.getCurrentUserId());
			updataGoldSumView(goldBalanceSum);
		}
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.gold_balance_view, this, true);
		textview = (TextView) view.findViewById(R.id.gold_balance_sum_tv);
		view.findViewById(R.id.gold_balance_rl).setOnClickListener(this);
	}

	private void updataGoldSumView(String goldDefaultSum) {
		textview.setText(goldDefaultSum);
	}

	private void initMVC() {
		mController = new GoldBalanceViewController();
	}

	private void initEventListener() {
		if (!isInitEventListener) {
			EventControler.getDefault().register(this);
			LoginReceiver.registerCallBack(mContext, this);
			isInitEventListener = true;
		}
	}

	private void unRegisterEventListener() {
		if (isInitEventListener) {
			EventControler.getDefault().unregister(this);
			LoginReceiver.unregisterCallBack(mContext, this);
			isInitEventListener = false;
		}
	}

	private void getBalanceData() {
		if (ILoginService.getIntance().isUserLogin()) {
			mController.getBalanceData();
		} else {
			// When logged out, no request is made and the row is reset to "0".
			updataGoldSumView(Gold_Default_Sum);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gold_balance_rl) {
			if (ILoginService.getIntance().isUserLogin()) {
				GoldMainActivity.startGoldApp(mContext);
			} else {
				LoginActivity.startLogin(mContext);
			}
		}
	}

	@Override
	public void logout(String logoutUserId) {
		getBalanceData();
	}

	@Override
	public void login(String userId, boolean isAnonymous) {
		getBalanceData();
	}

	/**
	 * The event carries no data; it only triggers a new fetch, or a reset to "0" when logged out.
	 */
	public void onEventMainThread(GoldChangedEvent event) {
		getBalanceData();
	}

	public void onEventMainThread(GoldResultEvent result) {
		if (ILoginService.getIntance().isUserLogin()) {
			// Results for a user who has since logged out or been replaced by another login are
			// ignored.
			if (ContextDTO.getCurrentUserId().equals(result.getGoldChangedUserId())) {
				updataGoldSumView(result.getGoldBalanceSum());
			}
		}
	}
}
