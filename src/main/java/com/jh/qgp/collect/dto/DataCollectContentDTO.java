/*
 * Pairs one event's base info with its add info (app id, IP, location), the unit DataCollectDao
 * saves as one row and reads back.
 */
package com.jh.qgp.collect.dto;

public class DataCollectContentDTO {
	private DataCollectBaseInfoDTO base_info;

	private DataCollectAddInfoDTO add_info;

	public DataCollectBaseInfoDTO getBase_info() {
		return base_info;
	}

	public void setBase_info(DataCollectBaseInfoDTO base_info) {
		this.base_info = base_info;
	}

	public DataCollectAddInfoDTO getAdd_info() {
		return add_info;
	}

	public void setAdd_info(DataCollectAddInfoDTO add_info) {
		this.add_info = add_info;
	}
}
