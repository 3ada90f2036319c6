package com.jh.news.v4.ads;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads adNum ads for the news turn views and hands them to ADsArrangementManager.
 */
public class LoadADsTask extends BaseTask {

	private int adNum;
	private int productType;
	private ITurnADsLoad turnADsLoad;

	public LoadADsTask(int adNum, int productType) {
		this.adNum = adNum;
		this.productType = productType;
	}

	public void setTurnADsLoad(ITurnADsLoad turnADsLoad) {
		this.turnADsLoad = turnADsLoad;
	}

	@Override
	public void doTask() throws JHException {
		// The service expects these keys, wrapped under "dto" in the request body.
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("AppId", AppSystem.getInstance().getAppId());
		req.put("UserId", ContextDTO.getCurrentUserId());
		req.put("ProductType", productType);
		// A user who is not logged in is sent as anonymous.
		req.put("IsAnon", !ILoginService.getIntance().isUserLogin());
		req.put("ADNum", adNum);
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("dto", req);
		String answer = HttpRequestUtil.webClient().request(AddressConfig.getInstance().getAddress("Advertisement")
				+ "/Pelmedor.AMP.ADM.SV.AdComponentSV.svc/GetBiddingAD", GsonUtil.format(body));
		List<AdvertiseResponseDTO> ads = GsonUtil.parseList(answer, AdvertiseResponseDTO.class);
		// Only a null parse fails the task. An empty list still replaces the stored ads, and after
		// that no ads are placed.
		if (ads == null) {
			throw new JHException("no ads");
		}
		ADsArrangementManager.getInstance().setTurnADs(ads);
	}

	@Override
	public void success() {
		if (turnADsLoad != null) {
			turnADsLoad.LoadADsSuccess();
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (turnADsLoad != null) {
			turnADsLoad.LoadADsFailed();
		}
	}
}
