package com.jh.qgp.collect.dto;

/**
 * Header of an upload of collected operations.
 */
public class DataCollectHeaderDTO {
	/**
	 * count is held as text, so callers convert it when filling or reading it.
	 */
	private String count;
	private String service;
	private String table;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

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
}
