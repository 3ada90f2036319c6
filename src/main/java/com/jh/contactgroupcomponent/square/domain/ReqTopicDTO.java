package com.jh.contactgroupcomponent.square.domain;

/**
 * Serialized with GsonUtil.format as the body of the topic request.
 */
public class ReqTopicDTO {

	private String appId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String value) {
		this.appId = value;
	}
}
