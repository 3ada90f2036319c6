/*
 * Holds an app id as IweCode, a user id as LoginAccount and a ContextDTO, all set by the
 * constructor.
 */
package com.jh.common.login;

import com.jh.common.bean.ContextDTO;

public class LoginOrgBean {
	
	private String IweCode;
	
	private String LoginAccount;
	
	private ContextDTO ContextDTO;
	
	public LoginOrgBean(String appId, String userId, ContextDTO contextDTO){
		this.IweCode = appId;
		this.LoginAccount = userId;
		this.ContextDTO = contextDTO;
	} 
	
}
