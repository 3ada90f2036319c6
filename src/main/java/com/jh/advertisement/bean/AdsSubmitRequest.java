package com.jh.advertisement.bean;

import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;

import java.util.List;

/**
 * 提交广告浏览/点击
 */
public class AdsSubmitRequest {
	/**
	 * One entry for each ad view or click submitted in this request.
	 */
	private List<AdsSubmitRequestDTO> dtos;

	public List<AdsSubmitRequestDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<AdsSubmitRequestDTO> dtos) {
		this.dtos = dtos;
	}
}
