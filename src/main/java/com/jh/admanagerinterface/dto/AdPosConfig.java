/*
 * Ad-position configuration that pairs a list of KeyValueDto entries with an AppId string, both
 * stored and returned as given.
 */
package com.jh.admanagerinterface.dto;

import java.util.List;

public class AdPosConfig {
	
	List<KeyValueDto> AdPosConfig;
	
	String AppId;

	public List<KeyValueDto> getAdPosConfig() {
		return AdPosConfig;
	}

	public void setAdPosConfig(List<KeyValueDto> adPosConfig) {
		AdPosConfig = adPosConfig;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	};
	
	
	

}
