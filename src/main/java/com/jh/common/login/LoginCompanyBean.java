package com.jh.common.login;

import com.jh.common.bean.ContextDTO;

/** Request of the org login by company: the app, the user and the user's context. */
public class LoginCompanyBean {
	private String AppId;
	private String UserId;
	private ContextDTO ContextDTO;

	/**
	 * Values are set only here. The fields keep the capitalised names AppId, UserId and
	 * ContextDTO.
	 */
	public LoginCompanyBean(String appId, String userId, ContextDTO contextDTO) {
		this.AppId = appId;
		this.UserId = userId;
		this.ContextDTO = contextDTO;
	}
}
