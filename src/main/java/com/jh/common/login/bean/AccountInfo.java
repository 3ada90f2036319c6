package com.jh.common.login.bean;

/**
 * Plain holder of the account details of a user. Every value, minLenPass and firstOrNewPass
 * included, is kept as an unparsed string, so callers must convert these themselves.
 */
public class AccountInfo {
	private String userId;
	private String deptId;
	private String firstOrNewPass;
	private String minLenPass;
	private String ownMobileNumber;
	private String userName;
	private String deptName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getFirstOrNewPass() {
		return firstOrNewPass;
	}

	public void setFirstOrNewPass(String firstOrNewPass) {
		this.firstOrNewPass = firstOrNewPass;
	}

	public String getMinLenPass() {
		return minLenPass;
	}

	public void setMinLenPass(String minLenPass) {
		this.minLenPass = minLenPass;
	}

	public String getOwnMobileNumber() {
		return ownMobileNumber;
	}

	public void setOwnMobileNumber(String ownMobileNumber) {
		this.ownMobileNumber = ownMobileNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
