/*
 * Plain holder for six request values: page size, page option, row id, rank number, city code and
 * app id. It performs no validation, so the ints stay 0 and the strings stay null until they are
 * set. SecondsKillActiveResDTO carries fields with the same names rowId and rankNo.
 */
package com.jh.qgp.goods.secondskill.dto;

public class SecondsKillActiveReqDataDTO {
	private int pageSize;
	
	private int pageOpt;
	
	private String rowId;
	
	private String rankNo;
	
	private String cityCode;
	
	private String appId;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageOpt() {
		return pageOpt;
	}

	public void setPageOpt(int pageOpt) {
		this.pageOpt = pageOpt;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getRankNo() {
		return rankNo;
	}

	public void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

}
