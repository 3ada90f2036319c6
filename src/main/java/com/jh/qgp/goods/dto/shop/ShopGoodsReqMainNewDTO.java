package com.jh.qgp.goods.dto.shop;

/**
 * Page of a shop's goods: filter (category, stock, price range, area) and sort (FieldSort, Order).
 */
public class ShopGoodsReqMainNewDTO {
	private String AppId;
	private String AreaCode;
	private String CategoryId;
	/**
	 * Sort key as a number; Order goes alongside it as text.
	 */
	private int FieldSort;
	private boolean IsHasStock;
	/**
	 * Boxed, so null can mean no bound; both getters may return null and must not be unboxed
	 * unchecked.
	 */
	private Double MaxPrice;
	private Double MinPrice;
	private String Order;
	/**
	 * Page asked for, with PageSize goods on each page.
	 */
	private int PageIndex;
	private int PageSize;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getAreaCode() {
		return AreaCode;
	}

	public void setAreaCode(String areaCode) {
		this.AreaCode = areaCode;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		this.CategoryId = categoryId;
	}

	public int getFieldSort() {
		return FieldSort;
	}

	public void setFieldSort(int fieldSort) {
		this.FieldSort = fieldSort;
	}

	public boolean isHasStock() {
		return IsHasStock;
	}

	/**
	 * The setter is setIsHasStock while the getter is isHasStock.
	 */
	public void setIsHasStock(boolean isHasStock) {
		this.IsHasStock = isHasStock;
	}

	public Double getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(Double maxPrice) {
		this.MaxPrice = maxPrice;
	}

	public Double getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(Double minPrice) {
		this.MinPrice = minPrice;
	}

	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		this.Order = order;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}
}
