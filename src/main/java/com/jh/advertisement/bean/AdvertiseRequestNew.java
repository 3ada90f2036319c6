package com.jh.advertisement.bean;

/**
 * 广告请求（带数量）
 */
public class AdvertiseRequestNew {
	/**
	 * The whole wrapper is formatted as the GetAdvertisementNew body, so the parameters sit under
	 * dto.
	 */
	private AdvertiseRequestDTONew dto;

	public AdvertiseRequestDTONew getDto() {
		return dto;
	}

	public void setDto(AdvertiseRequestDTONew dto) {
		this.dto = dto;
	}
}
