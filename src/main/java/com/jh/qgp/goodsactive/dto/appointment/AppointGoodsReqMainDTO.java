package com.jh.qgp.goodsactive.dto.appointment;

/**
 * Paging request of the appointment goods of an app (PageOpt 0 first page, RowId / RankNo of the last goods).
 */
public class AppointGoodsReqMainDTO {
	private String AppId;
	/**
	 * City the goods are listed for.
	 */
	private String CityCode;
	/**
	 * 0 asks for the first page; otherwise RowId and RankNo of the last goods shown mark where the
	 * next page starts.
	 */
	private int PageOpt;
	private int PageSize;
	private String RankNo;
	private String RowId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		this.CityCode = cityCode;
	}

	public int getPageOpt() {
		return PageOpt;
	}

	public void setPageOpt(int pageOpt) {
		this.PageOpt = pageOpt;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}

	public String getRankNo() {
		return RankNo;
	}

	public void setRankNo(String rankNo) {
		this.RankNo = rankNo;
	}

	public String getRowId() {
		return RowId;
	}

	public void setRowId(String rowId) {
		this.RowId = rowId;
	}
}
