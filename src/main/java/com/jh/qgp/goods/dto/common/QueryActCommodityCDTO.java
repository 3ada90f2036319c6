package com.jh.qgp.goods.dto.common;

/**
 * Filter of a goods list: shop, price range (0: no bound), only goods in stock.
 */
public class QueryActCommodityCDTO {
	private String AppId;
	/**
	 * A primitive cannot be left unset, so 0 stands for no upper bound, as MinPrice 0 does for no
	 * lower one.
	 */
	private double MaxPrice;
	private double MinPrice;
	/**
	 * False lists goods that are out of stock too.
	 */
	private boolean HasStock;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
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
