package com.jh.search.dto;

/**
 * 搜索提示结果头
 */
public class SearchHintResultHeaderDTO {
	/**
	 * Cost is kept as text, not as a number.
	 */
	private String Cost;
	private String project;

	public String getCost() {
		return Cost;
	}

	public void setCost(String Cost) {
		this.Cost = Cost;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}
}
