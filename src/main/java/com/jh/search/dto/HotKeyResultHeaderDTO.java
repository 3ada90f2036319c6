/*
 * Response header carrying a cost string and a project name that getProject turns into a search
 * type.
 */
package com.jh.search.dto;

import com.jh.searchinterface.contants.SearchEnum;

public class HotKeyResultHeaderDTO {

	private String Cost;

	private String project;

	public String getCost() {
		return Cost;
	}

	public void setCost(String cost) {
		Cost = cost;
	}

	/**
	 * "news" maps to Library, "items" to Mall and anything else to UnAvailable; project must be
	 * set before calling.
	 */
	public SearchEnum.SearchType getProject() {
		return project.equals("news") ? SearchEnum.SearchType.Library
				: project.equals("items") ? SearchEnum.SearchType.Mall
						: SearchEnum.SearchType.UnAvailable;
	}

	public void setProject(String project) {
		this.project = project;
	}

}
