package com.jh.common.collect.db.task.bean.userinfo;

/**
 * Login details for each entry; nettype and iuaccount are plain strings, kept as set.
 */
public class UpLoadDataForLoginContentAi {
	private String nettype;
	private String iuaccount;

	public String getNettype() {
		return nettype;
	}

	public void setNettype(String nettype) {
		this.nettype = nettype;
	}

	public String getIuaccount() {
		return iuaccount;
	}

	public void setIuaccount(String iuaccount) {
		this.iuaccount = iuaccount;
	}
}
