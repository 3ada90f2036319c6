/*
 * Holds one commodity's data together with its presale fields, and builds a display price in
 * getRealPriceRemoveZero. It implements Serializable with a fixed serialVersionUID, so instances
 * can go through Java serialization. The price formatting and the presale price calculation are
 * done by NumberUtils.
 */
package com.jh.recommendcomponent.dto;

import com.jh.recommendcomponent.utils.NumberUtils;

import java.io.Serializable;

public class CommodityDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String AppId;//数据所属APP 
	private String ComdtyId;// 商品ID 
	private String ComdtyName;// 商品名称 
	private String ComdtyPic;// 商品图片 
	private String Description;// 商品描述 
	/**
	 * Boxed Boolean, so it stays null until set, and getIsDel then returns null.
	 */
	private Boolean isDel;//是否已经删除 
	private int IsEnableSelfTake;//商品是否可以自提
	private String AppName;//商品所属APP名称
	/**
	 * Stored as a number while Price and MarketPrice are strings; getRealPriceRemoveZero treats
	 * the value -1 as the signal to compute the price from Price and Intensity instead.
	 */
	private double DiscountPrice;//商品优惠价格 
	private String MarketPrice;//商品参考售价 
	private String Price;//商品价格 
	/**
	 * 预售活动关联Id
	 */
	private String Id;
	/**
	 * 认购价格与挂牌价格（折扣）
	 */
	private double Intensity;
	
	/**
	 *  当前商品的每人限购数量
	 */
	private int LimitBuyEach;
	
	/**
	 *  当前商品的整体限购数量
	 */
	private int LimitBuyTotal;
	
	/**
	 *  商品预售状态
	 */
	private int State;
	
	/**
	 *  商品库存	
	 */
	private int Stock;
	
	/**
	 *  剩余库存	
	 */
	private int SurplusLimitBuyTotal;
	
	/**
	 *  是否支持微预售	
	 */
	private boolean IsActiveCrowdfunding;
	
	
	public String getAppId() {
		return AppId;
	}
	
	public String getComdtyId() {
		return ComdtyId;
	}
	
	public void setComdtyId(String comdtyId) {
		ComdtyId = comdtyId;
	}
	
	public String getComdtyName() {
		return ComdtyName;
	}
	
	public void setComdtyName(String comdtyName) {
		ComdtyName = comdtyName;
	}
	
	public String getComdtyPic() {
		return ComdtyPic;
	}
	
	public void setComdtyPic(String comdtyPic) {
		ComdtyPic = comdtyPic;
	}
	
	public String getDescription() {
		return Description;
	}
	
	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Returns the boxed value; assigning a null result to a boolean throws NullPointerException.
	 */
	public Boolean getIsDel() {
		return isDel;
	}

	public void setIsDel(Boolean isDel) {
		this.isDel = isDel;
	}
	public int getIsEnableSelfTake() {
		return IsEnableSelfTake;
	}

	public void setIsEnableSelfTake(int isEnableSelfTake) {
		IsEnableSelfTake = isEnableSelfTake;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
	
	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}
	public double getDiscountPrice() {
		return DiscountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}
	
	public String getMarketPrice() {
		return MarketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public double getIntensity() {
		return Intensity;
	}
	public void setIntensity(double intensity) {
		Intensity = intensity;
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
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public int getStock() {
		return Stock;
	}
	public void setStock(int stock) {
		Stock = stock;
	}
	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}
	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		SurplusLimitBuyTotal = surplusLimitBuyTotal;
	}
	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}

	public void setIsActiveCrowdfunding(boolean isActiveCrowdfunding) {
		IsActiveCrowdfunding = isActiveCrowdfunding;
	}

	
	/**
	 * Any DiscountPrice other than -1 is formatted directly by NumberUtils.getShowPrice. With -1,
	 * Price and Intensity are converted to strings and given to NumberUtils.getRealPriceForSale,
	 * and its result is formatted the same way. A DiscountPrice that was never set is 0.0, so it
	 * takes the first branch and formats 0.0.
	 */
	public String getRealPriceRemoveZero() {
		if(DiscountPrice != -1){
			return NumberUtils.getShowPrice(DiscountPrice);
		} else {
			// String.valueOf on the double gives text such as "8.0" for 8; on a null Price it
			// gives the four-letter text "null".
			String intensity = String.valueOf(Intensity);
			String price = String.valueOf(Price);
			double newp = NumberUtils.getRealPriceForSale(price, intensity);
			return NumberUtils.getShowPrice(newp);
		}

	}
	
}
