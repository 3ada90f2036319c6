/*
 * Request wrapper holding the LoginOrgBean posted by OrgLogin's sync organization login.
 */
package com.jh.common.login;

public class OrgLoginDTO {
	private LoginOrgBean orgLoginDTO;

	public LoginOrgBean getOrgLoginDTO() {
		return orgLoginDTO;
	}

	public void setOrgLoginDTO(LoginOrgBean orgLoginDTO) {
		this.orgLoginDTO = orgLoginDTO;
	}
}
