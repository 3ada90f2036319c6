/*
 * Carries the filter, price range, paging and sort settings of one goods list search; it is placed
 * in ShopGoodsReqDTO as its search field. Each field is read and written through a plain getter
 * and setter with no validation. The value rules in the field comments, such as the -1 sentinels
 * and the 1-based page index, are therefore the caller's job to keep.
 */
package com.jh.shopgoodslistcomponent.dto;

import java.io.Serializable;

public class ShopGoodsReqMainDTO implements Serializable{

	private String AppId;//AppId 选择的门店id，不传或传0表示全部门店，不可传-1
	private String CategoryId;//一级分类id
	private boolean IsHasStock;//是否包含无库存商品(true包含无库存商品，false为有库存商品)
	private Double MinPrice;//最低价格，-1表示不启用（请传大于等于0的价格）
	private Double MaxPrice;//最高价格，-1表示不启用（请传大于MinPrice且大于等于0的价格）
	private int PageIndex;//请求的页码，从1开始
	private int PageSize;//每页展示的数量，Pagesize与Pageindex必须同时传入才会有效
	private int FieldSort;//排序字段（0=无排序，1=Price(价格)，2=Commission(佣金)等）
	private String OrderState;//排序状态（0=降序，1=升序）
	private String areaCode;//用户定位返回的区域码，open框架中传-1
	
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public boolean isIsHasStock() {
		return IsHasStock;
	}
	public void setIsHasStock(boolean isHasStock) {
		IsHasStock = isHasStock;
	}
	/**
	 * MinPrice and MaxPrice are boxed Doubles, so they stay null until set, which is distinct from
	 * the -1 value that disables the bound.
	 */
	public Double getMinPrice() {
		return MinPrice;
	}
	public void setMinPrice(Double minPrice) {
		MinPrice = minPrice;
	}
	public Double getMaxPrice() {
		return MaxPrice;
	}
	public void setMaxPrice(Double maxPrice) {
		MaxPrice = maxPrice;
	}
	/**
	 * An int defaults to 0, so a request built without setPageIndex carries page 0 rather than the
	 * first page, 1.
	 */
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getFieldSort() {
		return FieldSort;
	}
	public void setFieldSort(int fieldSort) {
		FieldSort = fieldSort;
	}
	/**
	 * OrderState is exposed under the name order, so callers use getOrder and setOrder; no
	 * accessor carries the field's own name.
	 */
	public String getOrder() {
		return OrderState;
	}
	public void setOrder(String order) {
		OrderState = order;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	
	
	
}
