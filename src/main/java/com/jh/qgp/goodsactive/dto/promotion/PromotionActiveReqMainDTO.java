/*
 * Criteria for one promotion's listing: the activity id plus paging option and size, rankNo, rowId
 * and city code. It uses the same paging fields as the fixed category request but is keyed by a
 * String activity id.
 */
package com.jh.qgp.goodsactive.dto.promotion;

import java.io.Serializable;

public class PromotionActiveReqMainDTO implements Serializable{
	private String actId;
	/**
	 * Unset int paging fields read 0; values are passed through unchecked.
	 */
	private int pageOpt;
	private int pageSize;
	private String rankNo;
	private String rowId;
	private String cityCode;

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	

	public int getPageOpt() {
		return pageOpt;
	}

	public void setPageOpt(int pageOpt) {
		this.pageOpt = pageOpt;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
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
}
