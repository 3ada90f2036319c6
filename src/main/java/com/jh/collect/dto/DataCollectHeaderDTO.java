package com.jh.collect.dto;

/**
 * Header of an upload batch: target service, table and number of entries.
 */
public class DataCollectHeaderDTO {

	private String service;
	private String table;
	/**
	 * count is kept as a String and is not checked here against the number of entries in content.
	 */
	private String count;

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
