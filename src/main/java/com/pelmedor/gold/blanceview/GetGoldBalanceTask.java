/*
 * Fetches the signed-in user's balance through a tax-inclusive balance-and-rate request, caches it
 * per user, and reports it through a callback. doTask checks the network and the login first and
 * throws JHException if either fails. It then records the user id, queries GoldService and stores
 * the result in GoldBalanceCache, and success passes that same user id and balance to the
 * callback.
 */
package com.pelmedor.gold.blanceview;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.NetUtils;

/**
 * 获取积分余额异步任务
 * 
 */
public class GetGoldBalanceTask extends ForeGroundTask {
	/**
	 * Stays 0 when the service returns null, so success then reports 0 and the cache is left
	 * untouched.
	 */
	private long goldbalance = 0;
	private String requestUserId;
	private GetGlodBalanceCallback callback;

	public GetGoldBalanceTask(GetGlodBalanceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetUtils.isNetworkConnected(AppSystem.getInstance().getContext())) {
			throw new JHException("net do not work!!!");
		}
		if (!ILoginService.getIntance().isUserLogin()) {
			throw new JHException("user is no login");
		}
		BalanceAndRateDto rateDto = new BalanceAndRateDto();
		/*
		 * 0 不含税，1 包含税
		 */
		rateDto.setTax(1);
		// Captured here so that success reports the user the request was made for, which lets
		// listeners drop the result if the login changed while the task ran.
		requestUserId = ContextDTO.getCurrentUserId();
		rateDto.setUserId(requestUserId);
		GoldService service = new GoldService();
		try {
			BalanceAndRate balanceAndRate = service.GetBalanceAndRate(rateDto);
			if (balanceAndRate != null) {
				goldbalance = balanceAndRate.getBalance();
				GoldBalanceCache.saveGoldBanlance(AppSystem.getInstance().getContext(), requestUserId, goldbalance);
			}
		} catch (Exception e) {
			throw new JHException();
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.success(requestUserId, goldbalance);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			callback.failed(errorMessage);
		}
	}

	public interface GetGlodBalanceCallback {
		public void success(String userid, long goldbalance);

		public void failed(String errorMessage);
	}

}
