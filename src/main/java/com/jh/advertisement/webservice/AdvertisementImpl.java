package com.jh.advertisement.webservice;

import com.jh.advertisement.bean.AdsSubmitRequest;
import com.jh.advertisement.bean.AdsSubmitResponseDTO;
import com.jh.advertisement.bean.AdvertiseRequestNew;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseRequest;

import java.util.List;

/**
 * 广告服务：获取广告、提交广告浏览与点击
 */
public class AdvertisementImpl {

	private static String getBaseUrl() {
		// The host comes from AddressConfig's "Advertisement" entry; each call appends its method
		// name to this service path.
		return AddressConfig.getInstance().getAddress("Advertisement") + "Pelmedor.AMP.ADM.SV.AdvertisementSV.svc/";
	}

	public List<AdvertiseResponseDTO> getLoadingAdvertisement(AdvertiseRequest request) throws JHException {
		return GsonUtil.parseList(post(getBaseUrl() + "GetAdvertisement", GsonUtil.format(request)),
				AdvertiseResponseDTO.class);
	}

	/**
	 * Same reply type as the overload above, but posted to GetAdvertisementNew with an ad count.
	 */
	public List<AdvertiseResponseDTO> getLoadingAdvertisement(AdvertiseRequestNew request) throws JHException {
		return GsonUtil.parseList(post(getBaseUrl() + "GetAdvertisementNew", GsonUtil.format(request)),
				AdvertiseResponseDTO.class);
	}

	public AdsSubmitResponseDTO submitAdvertisement(AdsSubmitRequest request) throws JHException {
		return GsonUtil.parseMessage(post(getBaseUrl() + "SubmitAdvertisement", GsonUtil.format(request)),
				AdsSubmitResponseDTO.class);
	}

	private String post(String url, String body) throws JHException {
		try {
			return ContextDTO.getWebClient().request(url, body);
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e);
		}
	}
}
