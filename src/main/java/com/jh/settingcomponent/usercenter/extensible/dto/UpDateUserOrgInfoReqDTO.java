package com.jh.settingcomponent.usercenter.extensible.dto;

/**
 * Body of UpdateEmployeeInfo: one field (Key) of an employee set to Value.
 */
public class UpDateUserOrgInfoReqDTO {
	private String EmployeeId;
	/**
	 * One request changes one field: Key names it and Value is its new content.
	 */
	private String Key;
	private String Value;

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}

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
