package com.jh.ssquare.dto;

/**
 * Request of AddSupport.
 */
public class SupportReqDTO {
	/**
	 * Dto carries the praise being requested.
	 */
	private SupportInfo Dto;

	public SupportInfo getDto() {
		return Dto;
	}

	public void setDto(SupportInfo dto) {
		this.Dto = dto;
	}
}
