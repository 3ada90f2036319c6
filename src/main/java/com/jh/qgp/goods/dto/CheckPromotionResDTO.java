/*
 * Carries the promotion check result for one stock entry: purchase limits, prices, presell flags,
 * a state code and the stock. getRealPrice chooses the price to display. It uses DiscountPrice
 * unless that is -1. In that case it computes a price from OPrice and Intensity through
 * NumberUtils.getRealPriceForSale. Either result is then formatted with NumberUtils.getShowPrice.
 */
package com.jh.qgp.goods.dto;

import com.jh.qgp.utils.NumberUtils;

public class CheckPromotionResDTO {


	/**库存id*/
	private String CommodityStockId;
	
	/**限购每人数量*/
	private int LimitBuyEach;
	/**限购总量*/
	private int LimitBuyTotal;
	/**剩余限购总量*/
	private int SurplusLimitBuyTotal;
	/**销售价*/
	private double DiscountPrice;
	/**
	 * A separate String price. getRealPrice never reads it, and it is not kept in line with
	 * DiscountPrice or OPrice.
	 */
	private String Price;
	
	/**库存是否已被预约*/
	private boolean IsPreselled;
	/**原价*/
	private String OPrice;
	/**预约组id*/
	private String Id;
	/**库存是否需要预约*/
	private boolean IsNeedPresell;
	/**是否为到期情况future(1)  expired(2)  upComing(3)*/
	private int State;
	
	/**
	 * Read only by getRealPrice, and only when DiscountPrice is -1, where it is combined with
	 * OPrice.
	 */
	private String Intensity;
	
	private int Stock;
	
	
	
	public String getCommodityStockId() {
		return CommodityStockId;
	}
	public void setCommodityStockId(String commodityStockId) {
		CommodityStockId = commodityStockId;
	}
	public int getLimitBuyEach() {
		return LimitBuyEach;
	}
	public void setLimitBuyEach(int limitBuyEach) {
		LimitBuyEach = limitBuyEach;
	}
	public int getLimitBuyTotal() {
		return LimitBuyTotal;
	}
	public void setLimitBuyTotal(int limitBuyTotal) {
		LimitBuyTotal = limitBuyTotal;
	}
	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}
	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		SurplusLimitBuyTotal = surplusLimitBuyTotal;
	}
	/**
	 * 显示用的销售价；无折扣价(-1)时按原价和折扣强度计算
	 */
	public String getRealPrice() {
			// The test is an exact double comparison against -1. If DiscountPrice is never set it
			// stays 0.0, so it takes this branch and shows 0.0, not the computed price. For
			// example, 12.5 gives getShowPrice(12.5), while -1 computes a price from OPrice and
			// Intensity.
			if(DiscountPrice!=-1){
				return NumberUtils.getShowPrice(DiscountPrice);
			}else{
				return NumberUtils.getShowPrice(NumberUtils.getRealPriceForSale(OPrice, Intensity));
			}
	}

	
	public String getIntensity() {
		return Intensity;
	}
	public void setIntensity(String intensity) {
		Intensity = intensity;
	}
	public double getDiscountPrice() {
		return DiscountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}
	public String getOPrice() {
		return OPrice;
	}
	public void setOPrice(String oPrice) {
		OPrice = oPrice;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getState() {
		return State;
	}
	public void setState(int State) {
		this.State = State;
	}
	public int getStock() {
		return Stock;
	}
	public void setStock(int Stock) {
		this.Stock = Stock;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public boolean isIsNeedPresell() {
		return IsNeedPresell;
	}
	public void setIsNeedPresell(boolean isNeedPresell) {
		IsNeedPresell = isNeedPresell;
	}
	public boolean isIsPreselled() {
		return IsPreselled;
	}
	public void setIsPreselled(boolean isPreselled) {
		IsPreselled = isPreselled;
	}

	
}
