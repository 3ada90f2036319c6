/*
 * Wraps one SearchReqDto as its single dto property.
 */
package com.jh.qgp.module.goodserach.dto;

public class DoSearchReqDto {

	private SearchReqDto dto;

	public SearchReqDto getDto() {
		return dto;
	}

	public void setDto(SearchReqDto dto) {
		this.dto = dto;
	}
	
}
