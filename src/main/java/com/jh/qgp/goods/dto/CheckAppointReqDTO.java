/*
 * Outer request that wraps one CheckAppointDTO under the name dto.
 */
package com.jh.qgp.goods.dto;

public class CheckAppointReqDTO {

	private CheckAppointDTO dto;
	
	
	public CheckAppointDTO getDto() {
		return dto;
	}
	public void setDto(CheckAppointDTO dto) {
		this.dto = dto;
	}
	
}
