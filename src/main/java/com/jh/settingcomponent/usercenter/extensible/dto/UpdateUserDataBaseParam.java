package com.jh.settingcomponent.usercenter.extensible.dto;

/**
 * One user field to change: its name (Key) and new Value.
 */
public class UpdateUserDataBaseParam {
	/**
	 * Several of these may go in one list; saveSex sends just one.
	 */
	private String Key;
	private String Value;

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
