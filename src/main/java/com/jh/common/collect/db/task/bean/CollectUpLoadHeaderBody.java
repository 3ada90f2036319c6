package com.jh.common.collect.db.task.bean;

public class CollectUpLoadHeaderBody {
	private String service;
	private String table;
	/**
	 * count is sent as a string, not a number.
	 */
	private String count;

	public void setService(String service) {
		this.service = service;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
