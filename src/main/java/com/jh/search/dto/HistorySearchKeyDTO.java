package com.jh.search.dto;

/**
 * 搜索历史关键字（jh_search.db）
 */
public class HistorySearchKeyDTO {
	/**
	 * id is 0 until set.
	 */
	private int id;
	private String key;
	private String userId;
	/**
	 * searchType is a plain int, and nothing here limits its range.
	 */
	private int searchType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
}
