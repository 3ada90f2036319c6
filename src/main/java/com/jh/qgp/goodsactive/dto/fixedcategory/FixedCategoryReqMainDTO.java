/*
 * Query criteria for a fixed category listing: a navigation id, a page size and option, rankNo and
 * rowId values, and a city code, all stored and returned unchanged.
 */
package com.jh.qgp.goodsactive.dto.fixedcategory;

public class FixedCategoryReqMainDTO {
	/**
	 * int fields read 0 when never set and String fields read null; no range is checked here.
	 */
	private int navId;
	private int pageSize;
	private int pageOpt;
	private String rankNo;
	private String rowId;
	private String cityCode;
	public int getNavId() {
		return navId;
	}
	public void setNavId(int navId) {
		this.navId = navId;
	}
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
	public String getRankNo() {
		return rankNo;
	}
	public void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
}
