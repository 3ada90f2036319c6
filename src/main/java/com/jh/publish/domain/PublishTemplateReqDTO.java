/*
 * Request holder for an app id, a first-level part id and a part id; plain getters and setters
 * with no checks and no defaults beyond null.
 */
package com.jh.publish.domain;

public class PublishTemplateReqDTO {
	
	private String appId;
	private String firstPartId;
	private String partId;
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getFirstPartId() {
		return firstPartId;
	}
	public void setFirstPartId(String firstPartId) {
		this.firstPartId = firstPartId;
	}
	public String getPartId() {
		return partId;
	}
	public void setPartId(String partId) {
		this.partId = partId;
	}
	
}
