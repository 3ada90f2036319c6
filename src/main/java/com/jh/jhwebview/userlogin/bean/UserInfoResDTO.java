/*
 * Wraps one string result, which is serialized as the business JSON of replies sent to the page.
 */
package com.jh.jhwebview.userlogin.bean;

public class UserInfoResDTO {

	private String objInfo;

	public String getObjInfo() {
		return objInfo;
	}

	public void setObjInfo(String objInfo) {
		this.objInfo = objInfo;
	}

	
}
