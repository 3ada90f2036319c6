/*
 * Carries a search result as raw JSON text plus a belongGroup marker; nothing here parses either,
 * and both start null.
 */
package com.jh.publiccomtactinterface.event;

public class ContactSearchItemClickEvent {

	private String json;
	private String belongGroup;// 是否为分组跳转

	public ContactSearchItemClickEvent() {

	}

	public String getBelongGroup() {
		return belongGroup;
	}

	public void setBelongGroup(String belongGroup) {
		this.belongGroup = belongGroup;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

}
