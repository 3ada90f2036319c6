package com.jh.common.bean;

public class UserInterestInfoDTO {
	private String interestId;
	private String interestName;
	/**
	 * isCheck is the only field with a setter; id and name are read-only here.
	 */
	private boolean isCheck;

	public String getInterestId() {
		return interestId;
	}

	public String getInterestName() {
		return interestName;
	}

	public boolean isIsCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
