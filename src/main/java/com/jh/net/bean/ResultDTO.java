package com.jh.net.bean;

/**
 * A valid domain of a business code.
 */
public class ResultDTO {

	private int BizCode;
	/**
	 * SwitchIP skips results whose Domain is null or empty.
	 */
	private String Domain;

	public int getBizCode() {
		return BizCode;
	}

	public void setBizCode(int bizCode) {
		this.BizCode = bizCode;
	}

	public String getDomain() {
		return Domain;
	}

	public void setDomain(String domain) {
		this.Domain = domain;
	}
}
