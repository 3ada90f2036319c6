/*
 * One entry of the FlowAllocation list that pairs an Integer key, which may be null, with a list
 * of KeyValueDto values.
 */
package com.jh.admanagerinterface.dto;

import java.util.List;

public class KeyValueListDto {

	Integer Key;
	
	List<KeyValueDto> Value;
	
	


	public Integer getKey() {
		return Key;
	}

	public void setKey(Integer key) {
		Key = key;
	}

	public List<KeyValueDto> getValue() {
		return Value;
	}

	public void setValue(List<KeyValueDto> value) {
		Value = value;
	}
	
	
	
}
