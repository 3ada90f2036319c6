package com.jh.contactgroupcomponent.square.domain;

/**
 * Parsed by GsonUtil.parseList. Renaming a field changes which response key fills it.
 */
public class ReturnTopicDTO {

	private String Id;
	private String Name;
	private String Icon;

	public String getId() {
		return Id;
	}

	public void setId(String value) {
		this.Id = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
		this.Name = value;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String value) {
		this.Icon = value;
	}


}
