package com.jh.qgp.goodsactiveinterface.dto;

/**
 * A clicked activity: its name and its business data (JSON of an ActiveDTO).
 */
public class GoodsActiveDTO {
	private String ActiveName;
	private String BusinessData;

	public String getActiveName() {
		return ActiveName;
	}

	public void setActiveName(String activeName) {
		this.ActiveName = activeName;
	}

	public String getBusinessData() {
		return BusinessData;
	}

	public void setBusinessData(String businessData) {
		this.BusinessData = businessData;
	}
}
