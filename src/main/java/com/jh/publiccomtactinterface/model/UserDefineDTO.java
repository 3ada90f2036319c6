package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * One user property and who may see it (HasAccess: 0 friends only, 1 only oneself, 2 everyone), as the visibility service returns it.
 */
public class UserDefineDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Code;
	private String Name;
	/**
	 * Kept as given; nothing here checks that it is 0, 1 or 2.
	 */
	private int HasAccess;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getHasAccess() {
		return HasAccess;
	}

	public void setHasAccess(int hasAccess) {
		HasAccess = hasAccess;
	}
}
