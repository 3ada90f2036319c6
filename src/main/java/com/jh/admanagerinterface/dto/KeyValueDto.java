package com.jh.admanagerinterface.dto;

/**
 * One key/value entry of an ad configuration (for example ad position and ad id).
 */
public class KeyValueDto {
	/**
	 * Key is an Integer, not an int, so it can be null when no key is set.
	 */
	private Integer Key;
	private String Value;

	public Integer getKey() {
		return Key;
	}

	public void setKey(Integer key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
