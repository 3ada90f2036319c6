/*
 * Request parameters for fetching an app's search settings and hot keywords for one project.
 */
package com.jh.search.dto;

import com.jh.searchinterface.contants.SearchEnum;

public class SearchConfigAndHotKeyRequestDTO {

	private String appId;

	/**
	 * Fixed to "get"; there is no setter.
	 */
	private String cmd = "get";

	private String project;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCmd() {
		return cmd;
	}

	public String getProject() {
		return project;
	}

	/**
	 * Library maps to "news", Mall to "item", and any other type, UnAvailable included, falls back
	 * to "news".
	 */
	public void setProject(SearchEnum.SearchType searchType) {
		if (searchType == SearchEnum.SearchType.Library) {
			project = "news";
		} else if (searchType == SearchEnum.SearchType.Mall) {
			project = "item";
		} else {
			project = "news";
		}
	}

}
