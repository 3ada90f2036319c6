/*
 * Wraps a single SaveAppointDTO so a request carries it under one dto property.
 */
package com.jh.qgp.goods.dto;

public class SaveAppointReqDTO {
	private SaveAppointDTO dto;

	public SaveAppointDTO getDto() {
		return dto;
	}

	public void setDto(SaveAppointDTO dto) {
		this.dto = dto;
	}
}
