/*
 * Response holder with a success flag and two keyed lists. FlowAllocation maps Integer keys to
 * lists of KeyValueDto through KeyValueListDto. SDKConfigDic maps Integer keys to an AdPosConfig
 * through KeyValueADpos. The field names are capitalized, and each getter and setter reads or
 * writes its field directly with no copying or null checks.
 */
package com.jh.admanagerinterface.dto;

import java.util.List;

public class ADRsonponse {

	List<KeyValueListDto> FlowAllocation;
	
	List<KeyValueADpos>   SDKConfigDic;
	
	boolean IsSuccess;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	
	


	public List<KeyValueListDto> getFlowAllocation() {
		return FlowAllocation;
	}

	public void setFlowAllocation(List<KeyValueListDto> flowAllocation) {
		FlowAllocation = flowAllocation;
	}

	

	public List<KeyValueADpos> getSDKConfigDic() {
		return SDKConfigDic;
	}

	public void setSDKConfigDic(List<KeyValueADpos> sDKConfigDic) {
		SDKConfigDic = sDKConfigDic;
	}
	
	
}
