/*
 * Request body for the app name lookup, wrapping the category search criteria under search.
 */
package com.jh.qgp.goodssort.dto;

import java.io.Serializable;

public class AppNameReqDTO implements Serializable{
	
	private AppNameReqMainDTO search;

	public AppNameReqMainDTO getSearch() {
		return search;
	}

	public void setSearch(AppNameReqMainDTO search) {
		this.search = search;
	}
	
}
