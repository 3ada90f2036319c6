package com.jh.jhwebview.dto;

/**
 * 网页调用原生时传来的业务：业务类型与业务json
 */
public class WVBusinessDTO {
	private int businessType;
	/**
	 * Holds a JSON string inside the JSON; each handler parses it again into its own type.
	 */
	private String businessJson;

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getBusinessJson() {
		return businessJson;
	}

	public void setBusinessJson(String businessJson) {
		this.businessJson = businessJson;
	}
}
