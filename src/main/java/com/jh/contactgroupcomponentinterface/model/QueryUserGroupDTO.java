package com.jh.contactgroupcomponentinterface.model;

import java.io.Serializable;

/**
 * One group (square) of the user as the group service returns it: id, name, icon, description and the user's status in it.
 */
public class QueryUserGroupDTO implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable while fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String icon;
	private String desc;
	/**
	 * status is 0 when the service leaves it out.
	 */
	private int status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
