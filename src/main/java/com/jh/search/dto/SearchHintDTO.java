/*
 * One search suggestion: the suggested keyword and its result count.
 */
package com.jh.search.dto;

public class SearchHintDTO {

	private int resultCount;

	private String search_key;

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public String getSearch_key() {
		return search_key;
	}

	public void setSearch_key(String search_key) {
		this.search_key = search_key;
	}

}
