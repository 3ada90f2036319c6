/*
 * Wraps a SecondsKillActiveReqDataDTO in a field named param, read and written through accessors
 * named reqDataDTO.
 */
package com.jh.qgp.goods.secondskill.dto;

public class SecondsKillActiveReqDTO {
	/**
	 * 请求参数
	 */
	private SecondsKillActiveReqDataDTO param;

	public SecondsKillActiveReqDataDTO getReqDataDTO() {
		return param;
	}

	public void setReqDataDTO(SecondsKillActiveReqDataDTO reqDataDTO) {
		this.param = reqDataDTO;
	}

}
