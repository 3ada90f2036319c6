/*
 * Response holder with a list of KeyValueDto ad-position entries, a GDTAppId string and an
 * IsSuccess flag, stored and returned as given.
 */
package com.jh.admanagerinterface.dto;

import java.util.List;

public class GDTResponse {
	
	List<KeyValueDto> AdPosConfig;
	
	String GDTAppId;
	
	boolean  IsSuccess;

	public List<KeyValueDto> getAdPosConfig() {
		return AdPosConfig;
	}

	public void setAdPosConfig(List<KeyValueDto> adPosConfig) {
		AdPosConfig = adPosConfig;
	}

	public String getGDTAppId() {
		return GDTAppId;
	}

	public void setGDTAppId(String gDTAppId) {
		GDTAppId = gDTAppId;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	
	

}
