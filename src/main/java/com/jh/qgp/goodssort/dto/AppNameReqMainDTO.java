/*
 * Search criteria for the app name lookup, holding only a category id.
 */
package com.jh.qgp.goodssort.dto;

import java.io.Serializable;

public class AppNameReqMainDTO implements Serializable{
	
	private String CategoryId;

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	
	
}
