package com.jh.ccp.bean;

import java.util.List;

/**
 * The server's answer with departments and users. Code and CurServerDate come as sent, and either
 * list stays null unless it is set.
 */
public class GetDeptUserInfoDTO {

	private int Code;
	private String CurServerDate;
	private List<DeptInfoDTO> DeptListInfo;
	private List<UserInfoDTO> UserListInfo;

	public int getCode() {
		return Code;
	}

	public void setCode(int value) {
		this.Code = value;
	}

	public String getCurServerDate() {
		return CurServerDate;
	}

	public void setCurServerDate(String value) {
		this.CurServerDate = value;
	}

	public List<DeptInfoDTO> getDeptListInfo() {
		return DeptListInfo;
	}

	public void setDeptListInfo(List<DeptInfoDTO> value) {
		this.DeptListInfo = value;
	}

	public List<UserInfoDTO> getUserListInfo() {
		return UserListInfo;
	}

	public void setUserListInfo(List<UserInfoDTO> value) {
		this.UserListInfo = value;
	}
}
