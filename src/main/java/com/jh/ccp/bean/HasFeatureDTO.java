package com.jh.ccp.bean;

/**
 * A request carrying only an employee id.
 */
public class HasFeatureDTO {

	private String EmployeeId;

	public String getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(String value) {
		this.EmployeeId = value;
	}
}
