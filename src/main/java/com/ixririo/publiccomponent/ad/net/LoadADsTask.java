/*
 * Fetches bidding ads from the Advertisement service on whatever thread runs it: run builds a
 * request for two ads with the app id, user id and login state, posts it as JSON and parses the
 * reply into a list. A parsed list goes to ADsArrangementManager and the raw JSON to the
 * ITurnADsLoad callback; an exception reports failure instead, so the callback must be set before
 * run.
 */
package com.ixririo.publiccomponent.ad.net;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.ixririo.publiccomponent.ad.controller.ADsArrangementManager;
import com.ixririo.publiccomponent.ad.controller.ITurnADsLoad;
import com.ixririo.publiccomponent.ad.model.ADsLoadReqDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseRequest;

import java.util.List;

/**
 * 网络加载广告类
 */
public class LoadADsTask implements Runnable {

	private ITurnADsLoad turnADsLoad;
	private List<AdvertiseResponseDTO> ads;
	private static final int ADNum = 2;

	public ITurnADsLoad getTurnADsLoad() {
		return turnADsLoad;
	}

	public void setTurnADsLoad(ITurnADsLoad turnADsLoad) {
		this.turnADsLoad = turnADsLoad;
	}

	@Override
	public void run() {
		try {
			AdvertiseRequest dto = new AdvertiseRequest();
			ADsLoadReqDTO req = new ADsLoadReqDTO();
			req.setAppId(AppSystem.getInstance().getAppId());
			req.setUserId(ContextDTO.getCurrentUserIdWithEx());
			req.setProductType(8);
			req.setIsAnon(!ILoginService.getIntance().isUserLogin());
			req.setADNum(ADNum);

			dto.setDto(req);

			JHHttpClient client = ContextDTO.getWebClient();
			String responseJson = client.request(AddressConfig.getInstance()
					.getAddress("Advertisement")
					+ "/Pelmedor.AMP.ADM.SV.AdComponentSV.svc/GetBiddingAD",
					GsonUtil.format(dto));
			List<AdvertiseResponseDTO> response = GsonUtil.parseList(responseJson,
					AdvertiseResponseDTO.class);

			// ads keeps the earlier list when a reply parses to null, so a reused task reports its
			// last good result again; on a first run with a null parse, neither callback fires.
			if (null != response) {
				ads = response;
			}

			if (null != ads) {
				ADsArrangementManager.getInstance().setTurnADs(ads);
				turnADsLoad.LoadADsSuccess(responseJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
			turnADsLoad.LoadADsFailed();
		}
	}

}
