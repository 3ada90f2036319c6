package com.jh.lbscomponentinterface;

import java.io.Serializable;

/**
 * A city: its area code and its name.
 */
public class CityInfoDto implements Serializable {
	/**
	 * Fixed, so serialized cities stay readable after the class changes.
	 */
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
