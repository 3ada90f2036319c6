/*
 * Carries the parameters of one goods search as a plain bean: keyword, rank number, paging by
 * index and size, sort field and order, app id, city code and a filter object. Nothing here checks
 * or defaults any value; ints start at zero and objects at null.
 */
package com.jh.qgp.module.goodserach.dto;

public class SearchReqDto {
	private String keyword;
	private String rankNo;
	private int pageIndex;
	private int pageSize;
	/**
	 * fieldSort and order are bare ints; their meaning comes only from the code that fills them.
	 */
	private int fieldSort;
	private int order;
	private String appId;
	private String cityCode;
	/**
	 * Stays null until setFilter is called.
	 */
	private GoodsSearchFilter filter;
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getRankNo() {
		return rankNo;
	}
	public void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getFieldSort() {
		return fieldSort;
	}
	public void setFieldSort(int fieldSort) {
		this.fieldSort = fieldSort;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public GoodsSearchFilter getFilter() {
		return filter;
	}
	public void setFilter(GoodsSearchFilter filter) {
		this.filter = filter;
	}
}
