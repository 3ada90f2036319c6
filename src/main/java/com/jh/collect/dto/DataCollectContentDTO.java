package com.jh.collect.dto;

/**
 * One recorded user action.
 */
public class DataCollectContentDTO {

	/**
	 * Each recorded action pairs an add_info part with a base_info part; either stays null until
	 * set.
	 */
	private DataCollectAddInfoDTO add_info;
	private DataCollectBaseInfoDTO base_info;

	public DataCollectAddInfoDTO getAdd_info() {
		return add_info;
	}

	public void setAdd_info(DataCollectAddInfoDTO add_info) {
		this.add_info = add_info;
	}

	public DataCollectBaseInfoDTO getBase_info() {
		return base_info;
	}

	public void setBase_info(DataCollectBaseInfoDTO base_info) {
		this.base_info = base_info;
	}
}
