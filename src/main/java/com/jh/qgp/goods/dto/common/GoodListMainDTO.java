/*
 * Carries the search parameters for a goods-list request: activity and goods ids, page size and
 * paging mode, sort field and direction, app id, rank number, city code and a nested
 * QueryActCommodityCDTO filter. GoodListReqDTO wraps it as its param field.
 */
package com.jh.qgp.goods.dto.common;

import java.io.Serializable;

/**
 * 商品列表请求参数search
 */
public class GoodListMainDTO implements Serializable {
    /** 活动id */
	private String actId;
	/** 商品id */
	private String comdtyId;
	/** 每页显示数量 */
	private int pageSize;
	/** 用于排序 */
	private String fieldSort;
	
	/**排序，升序，asc；降序，desc**/
	private String orderBy;
	/**分页类型，0是常规分页，1是游标分页**/
	private int pageOpt;
        /** Appid */
	private String appId;
    /** 排序号 */
	private String rankNo;
	
	/**
	 * Stays null unless setFilter is called.
	 */
	private QueryActCommodityCDTO filter;
	
	private String cityCode;
	
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	/**
	 * The accessor pair is named CommidityId while the field is comdtyId; renaming one side does
	 * not rename the other, and bean-style tools see the accessor name.
	 */
	public String getCommidityId() {
		return comdtyId;
	}
	public void setCommidityId(String commidityId) {
		this.comdtyId = commidityId;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String getFieldSort() {
		return fieldSort;
	}
	public void setFieldSort(String fieldSort) {
		this.fieldSort = fieldSort;
	}
	/**
	 * The accessors are named Order but read and write orderBy, so bean-style tools see a property
	 * called order.
	 */
	public String getOrder() {
		return orderBy;
	}
	public void setOrder(String order) {
		this.orderBy = order;
	}
	public int getPageOpt() {
		return pageOpt;
	}
	public void setPageOpt(int pageOpt) {
		this.pageOpt = pageOpt;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getRankNo() {
		return rankNo;
	}
	public void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}
	public QueryActCommodityCDTO getFilter() {
		return filter;
	}
	public void setFilter(QueryActCommodityCDTO filter) {
		this.filter = filter;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
