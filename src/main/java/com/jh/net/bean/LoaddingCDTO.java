package com.jh.net.bean;

import java.util.List;

/**
 * Request for the valid domains of a business code.
 */
public class LoaddingCDTO {

	/**
	 * Plain holder: setters store any value, null included. BizCode defaults to 0.
	 */
	private String UserId;
	private String AppId;
	/**
	 * May be null; nothing here turns it into an empty list.
	 */
	private List<DomainInfoCDTO> DomainInfo;
	private int BizCode;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public List<DomainInfoCDTO> getDomainInfo() {
		return DomainInfo;
	}

	public void setDomainInfo(List<DomainInfoCDTO> domainInfo) {
		this.DomainInfo = domainInfo;
	}

	public int getBizCode() {
		return BizCode;
	}

	public void setBizCode(int bizCode) {
		this.BizCode = bizCode;
	}
}
