package com.jh.news.imageandtest.bean;

import java.util.List;

/**
 * Request body naming the paper (column owner), the account type and the authority groups of the user.
 */
public class PaperDto {
	/**
	 * The capitalised names are the keys of the request body, so renaming a field changes what the
	 * server receives. GroupIds may be null.
	 */
	private String PaperId;
	private int AccountType;
	private List<String> GroupIds;

	public String getPaperId() {
		return PaperId;
	}

	public void setPaperId(String paperId) {
		this.PaperId = paperId;
	}

	public int getAccountType() {
		return AccountType;
	}

	public void setAccountType(int accountType) {
		this.AccountType = accountType;
	}

	public List<String> getGroupIds() {
		return GroupIds;
	}

	public void setGroupIds(List<String> groupIds) {
		this.GroupIds = groupIds;
	}

}
