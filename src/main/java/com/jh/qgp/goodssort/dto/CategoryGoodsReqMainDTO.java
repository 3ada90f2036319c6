/*
 * Query for one page of goods in a category: app and category ids, optional area and stock
 * filters, a price range, paging and sort fields. The category controller receives a filled
 * instance from its model for each load or sort action and passes it to the data task.
 */
package com.jh.qgp.goodssort.dto;

import java.io.Serializable;

public class CategoryGoodsReqMainDTO implements Serializable{

	private String AppId;//appid
	private String CategoryId;
	private String  areaCode;//选择区域code(一体化字段)
	private boolean IsHasStock;//是否只查询有库存的商品（一体化字段）
	/**
	 * Both bounds are boxed, so each can be null, unlike the int and boolean fields, which start
	 * at 0 and false.
	 */
	private Double MinPrice;// 最低价格 选填
	private Double MaxPrice;// 最高价格
	/**
	 * PageIndex and PageSize start at 0 on a new instance until the caller sets them.
	 */
	private int PageIndex;//  当前页
	private int PageSize;//  分页大小
	private String Order;// 排序方式 1:倒序 2:升序 3：默认降序
	private int OrderState;//默认新品 3:降序 4:销量 5:价格
	private String ByAppId;// 指定商品所属appid
	private String SortedColName;//排序字段  1 ComStock  2 OrderCount 3 Price
	private int fieldSort;  //排序方式 0：空，1：asc，2：desc

	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}


	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public int getFieldSort() {
		return fieldSort;
	}
	public void setFieldSort(int fieldSort) {
		this.fieldSort = fieldSort;
	}




	public String getOrder() {
		return Order;
	}
	public void setOrder(String order) {
		Order = order;
	}
	public String getAppId() {
		return AppId;
	}

	public void setAppId(String AppId) {
		this.AppId = AppId;
	}
	public boolean isIsHasStock() {
		return IsHasStock;
	}

	public void setIsHasStock(boolean IsHasStock) {
		this.IsHasStock = IsHasStock;
	}

	public Double getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(Double MinPrice) {
		this.MinPrice = MinPrice;
	}

	public Double getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(Double MaxPrice) {
		this.MaxPrice = MaxPrice;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	public String getOrderState() {
		return Order;
	}

	public void setOrderState(String OrderState) {
		this.Order = OrderState;
	}

	public String getByAppId() {
		return ByAppId;
	}

	public void setByAppId(String ByAppId) {
		this.ByAppId = ByAppId;
	}

	public String getSortedColName() {
		return SortedColName;
	}

	public void setSortedColName(String SortedColName) {
		this.SortedColName = SortedColName;
	}

	public void setOrderState(int OrderState) {
		this.OrderState = OrderState;
	}

	
	

}
