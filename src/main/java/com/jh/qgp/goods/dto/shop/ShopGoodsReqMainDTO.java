/*
 * Carries the filters, paging and sort settings for a shop goods query: shop AppId, category,
 * stock flag, a price range, page index and size, sort field and direction, and an area code.
 * ShopGoodsReqDTO wraps it as its search field.
 */
package com.jh.qgp.goods.dto.shop;

import java.io.Serializable;

public class ShopGoodsReqMainDTO implements Serializable {
	/** 商铺的AppId */
	private String AppId;
	/** 品牌分类Id */
	private String CategoryId;
	/** 商品是否有库存 */
	private boolean IsHasStock;
	/** 商品销售价格 范围筛选 最低 */
	private Double MinPrice;
	/** 商品销售价格 范围筛选 最高 */
	private Double MaxPrice;
	/** 分页页码 */
	private int PageIndex;
	/** 分页大小 */
	private int PageSize;
	/** 默认排序 0;2销量逆序1;新品上市降序3;价格升序4;价格降序 */
	private int FieldSort;

	/** 排序，升序，asc；降序，desc**/
	private String OrderState;
	/** 用户区域Id或名称 */
	private String areaCode;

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

	/**
	 * By bean naming this getter exposes the property as isHasStock.
	 */
	public boolean isIsHasStock() {
		return IsHasStock;
	}

	public void setIsHasStock(boolean isHasStock) {
		IsHasStock = isHasStock;
	}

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
	 * The accessors are named Order but read and write OrderState, so code using getOrder and
	 * setOrder reaches that field.
	 */
	public String getOrder() {
		return OrderState;
	}

	public void setOrder(String order) {
		this.OrderState = order;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
