package com.jh.messagecentercomponent.model;

/**
 * Body of GetSessionDetail: the app whose message groups are asked for.
 */
public class BusinessGroupReqDto {
	private String AppId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
}
