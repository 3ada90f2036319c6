package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseRequestDTO;

/**
 * The body of an advertisement request: the request dto wrapped under "dto".
 */
public class AdvertiseRequest {
	/**
	 * Sent nested under "dto", not as the top-level object of the body.
	 */
	private AdvertiseRequestDTO dto;

	public AdvertiseRequestDTO getDto() {
		return dto;
	}

	public void setDto(AdvertiseRequestDTO dto) {
		this.dto = dto;
	}
}
