package com.jh.authoritycomponentinterface.dto;

/**
 * A group of the app the current user belongs to, as the authority service returns it.
 */
public class ReturnAppGroupDTO {
	/**
	 * The capitalised name matches the field name in the service's answer.
	 */
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
}
