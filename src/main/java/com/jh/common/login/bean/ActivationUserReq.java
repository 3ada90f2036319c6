/*
 * Holds one UserInfoFCDTO that the getter and setter read and write.
 */
package com.jh.common.login.bean;

public class ActivationUserReq {
	UserInfoFCDTO userInfoDTO;

	public UserInfoFCDTO getUserInfoDTO() {
		return userInfoDTO;
	}

	public void setUserInfoDTO(UserInfoFCDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}

	
}
