/*
 * Queues balance fetch tasks and turns raw balances into display strings. A successful fetch is
 * formatted and posted on EventControler as a GoldResultEvent with the requesting user id. A
 * failure posts nothing, so the view keeps its earlier text.
 */
package com.pelmedor.gold.blanceview;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.pelmedor.gold.util.EditUtil;

/**
 * 天币余额展示界面的MVC的控制器
 * 
 */
public class GoldBalanceViewController {

	public void getBalanceData() {
		JHTaskExecutor.getInstance().addTask(new GetGoldBalanceTask(new GetGoldBalanceTask.GetGlodBalanceCallback() {

			@Override
			public void success(String userid, long goldbalance) {
				String goldBalanceSum = parseGoldBalance(goldbalance);
				GoldResultEvent balance = new GoldResultEvent();
				balance.setGoldBalanceSum(goldBalanceSum);
				balance.setGoldChangedUserId(userid);
				EventControler.getDefault().post(balance);
			}

			@Override
			public void failed(String errorMessage) {
				/*
				 * do nothing;
				 */
			}
		}));
	}

	private String parseGoldBalance(long goldbalance) {
		String goldBalanceSum;
		// Below one million the full amount is formatted; from one million up it is shown in units
		// of ten thousand using integer division, so 1234567 gives goldFormat("123") followed by
		// "万+".
		if (goldbalance < 1000000) {
			goldBalanceSum = EditUtil.goldFormat(goldbalance + "");
		} else {
			goldBalanceSum = EditUtil.goldFormat((goldbalance / 10000) + "") + "万+";
		}
		return goldBalanceSum;
	}

	public String getCacheBalance(Context context, String currentUserId) {
		return parseGoldBalance(GoldBalanceCache.getGoldBanlance(context, currentUserId));
	}

}
