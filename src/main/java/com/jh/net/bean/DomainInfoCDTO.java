package com.jh.net.bean;

/**
 * A service domain and the HTTP status it last answered with.
 */
public class DomainInfoCDTO {

	private String Domain;
	/**
	 * An unset code reads 0.
	 */
	private int ResponseCode;

	public String getDomain() {
		return Domain;
	}

	public void setDomain(String domain) {
		this.Domain = domain;
	}

	public int getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(int responseCode) {
		this.ResponseCode = responseCode;
	}
}
