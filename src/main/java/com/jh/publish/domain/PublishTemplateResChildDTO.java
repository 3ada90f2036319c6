/*
 * Result holder with a flag for whether a template exists and the template list URL; they default
 * to false and null.
 */
package com.jh.publish.domain;

public class PublishTemplateResChildDTO {
	
	private boolean HasTemplate;
	private String TemplateListUrl;
	
	public boolean isHasTemplate() {
		return HasTemplate;
	}
	public void setHasTemplate(boolean hasTemplate) {
		HasTemplate = hasTemplate;
	}
	public String getTemplateListUrl() {
		return TemplateListUrl;
	}
	public void setTemplateListUrl(String templateListUrl) {
		TemplateListUrl = templateListUrl;
	}

}
