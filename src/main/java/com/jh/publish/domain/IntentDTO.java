/*
 * Serializable carrier for the app id, the ids and names of a two-level content part, the part
 * type and the template list address, so it can be placed in an Intent or Bundle. The one
 * constructor sets all values together, and the setters can change them later; no field is
 * validated.
 */
package com.jh.publish.domain;

import java.io.Serializable;

public class IntentDTO implements Serializable{

	private String appId;
	private String lvOnePartId;// 一级partId
	private String lvTwoPartId;// 二级partId
	private int newsPartType;// 稿件part类型
	private String lvOnePartName;// 一级part名称
	private String lvTwoPartName;// 二级part名称
	/**
	 * Address of the template list page; it has the same name as the templateListUrl extra that
	 * TemplatePublishActivity reads.
	 */
	private String templateListUrl;
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getLvOnePartId() {
		return lvOnePartId;
	}
	public void setLvOnePartId(String lvOnePartId) {
		this.lvOnePartId = lvOnePartId;
	}
	public String getLvTwoPartId() {
		return lvTwoPartId;
	}
	public void setLvTwoPartId(String lvTwoPartId) {
		this.lvTwoPartId = lvTwoPartId;
	}
	public int getNewsPartType() {
		return newsPartType;
	}
	public void setNewsPartType(int newsPartType) {
		this.newsPartType = newsPartType;
	}
	
	public String getLvOnePartName() {
		return lvOnePartName;
	}
	public void setLvOnePartName(String lvOnePartName) {
		this.lvOnePartName = lvOnePartName;
	}
	public String getLvTwoPartName() {
		return lvTwoPartName;
	}
	public void setLvTwoPartName(String lvTwoPartName) {
		this.lvTwoPartName = lvTwoPartName;
	}
	public String getTemplateListUrl() {
		return templateListUrl;
	}
	public void setTemplateListUrl(String templateListUrl) {
		this.templateListUrl = templateListUrl;
	}
	/**
	 * Declaring this constructor removes the implicit no-argument one, so every instance is built
	 * in code with all seven values in field order.
	 */
	public IntentDTO(String appId, String lvOnePartId, String lvTwoPartId, int newsPartType, String lvOnePartName,
			String lvTwoPartName, String templateListUrl) {
		super();
		this.appId = appId;
		this.lvOnePartId = lvOnePartId;
		this.lvTwoPartId = lvTwoPartId;
		this.newsPartType = newsPartType;
		this.lvOnePartName = lvOnePartName;
		this.lvTwoPartName = lvTwoPartName;
		this.templateListUrl = templateListUrl;
	}

}
