package com.jh.qgp.module.goodserach.dto;

/**
 * Filter of a goods search: shop name, HasStock 1 only goods in stock, price range.
 */
public class GoodsSearchFilter {
	private String AppName;
	/**
	 * HasStock is 0 until set, so an unset filter does not keep only goods in stock.
	 */
	private int HasStock;
	/**
	 * Both prices stay 0.0 until set; nothing keeps MinPrice at or below MaxPrice.
	 */
	private double MaxPrice;
	private double MinPrice;

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public int getHasStock() {
		return HasStock;
	}

	public void setHasStock(int hasStock) {
		this.HasStock = hasStock;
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
}
