package com.jh.shopgoodslistcomponent.ui.model;

/**
 * The filter chosen in the shop goods filter panel: shop, price range (0: no bound), shop name and
 * whether only goods in stock are shown.
 */
public class QueryActCommodityCDTO {
	/**
	 * AppId picks the shop, and AppName is its shown name.
	 */
	private String AppId;
	private String AppName;
	/**
	 * A value of 0 means no upper bound; MinPrice uses 0 the same way.
	 */
	private double MaxPrice;
	private double MinPrice;
	/**
	 * When true, only goods in stock are listed.
	 */
	private boolean HasStock;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public double getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.MaxPrice = maxPrice;
	}

	public double getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(double minPrice) {
		this.MinPrice = minPrice;
	}

	public boolean isHasStock() {
		return HasStock;
	}

	public void setHasStock(boolean hasStock) {
		this.HasStock = hasStock;
	}
}
