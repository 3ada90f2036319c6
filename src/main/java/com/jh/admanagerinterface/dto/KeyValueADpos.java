/*
 * One entry of the SDKConfigDic list that pairs an Integer key, which may be null, with an
 * AdPosConfig.
 */
package com.jh.admanagerinterface.dto;

public class KeyValueADpos {

	
	Integer Key;
	
	AdPosConfig  Value;

	public Integer getKey() {
		return Key;
	}

	public void setKey(Integer key) {
		Key = key;
	}

	public AdPosConfig getValue() {
		return Value;
	}

	public void setValue(AdPosConfig value) {
		Value = value;
	}
	
	
}
