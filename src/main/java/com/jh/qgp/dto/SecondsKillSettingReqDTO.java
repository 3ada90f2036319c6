package com.jh.qgp.dto;

/**
 * Request of the shop's flash-sale settings.
 */
public class SecondsKillSettingReqDTO {
	/**
	 * The shop (app) whose flash-sale settings are asked for.
	 */
	private String AppId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}
}
