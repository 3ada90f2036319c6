/*
 * Holds one commodity from a store's goods list response and derives the price strings the list
 * shows from it. A DiscountPrice of -1 means the item has no fixed discount price. In that case
 * getRealPriceRemoveZero works the sale price out from Price and Intensity, and getPriceRemoveZero
 * may fall back to MarketPrice. Both methods format their results through
 * NumberUtils.getShowPrice. They read fields only and never change them.
 */
package com.jh.shopgoodslistcomponent.dto;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;

public class CommodityListDTO implements Serializable{

	private String AppId;// 实体门店id
	private String AppName;// 门店名字
	private String Name;// 商品名字
	private String Pic;// 商品封面
	/**
	 * -1 marks "no discount price", and both price methods test for that exact value.
	 */
	private double DiscountPrice;// 掌上商盟优惠价
	private String MarketPrice;// 市场价
	private double Price;// 商盟价
	private String Id;
	/**
	 * Passed as a string with Price to NumberUtils.getRealPriceForSale when there is no discount
	 * price; the values 0 and 10 are treated as no reduction in getPriceRemoveZero.
	 */
	private double Intensity;
	private int LimitBuyEach;// 限购数量
	private int LimitBuyTotal;// 总限购数量
	private int State;// 上下架状态
	private int Stock;// 库存数量
	private int SurplusLimitBuyTotal;// 总剩余限购数量
	private boolean IsActiveCrowdfunding;// 是否是众筹
	private int IsEnableSelfTake;//是否能自提
	
	public String getAppId() {
		return AppId;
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
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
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
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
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
     * Returns the price actually charged, formatted by NumberUtils.getShowPrice.
     */
    public String getRealPriceRemoveZero() {

        String realPrice = null;
        
        // Exact comparison against -1: any other value, including 0, is shown directly as the
        // selling price.
        if (DiscountPrice != -1) {
            realPrice = NumberUtils.getShowPrice(DiscountPrice);
        } else {
            // Without a discount price, the sale price is computed from Price and Intensity, both
            // passed on as their String.valueOf text.
            String intensityZheKou = String.valueOf(Intensity);
            String nowPrice = String.valueOf(Price);
            double newPrice = NumberUtils.getRealPriceForSale(nowPrice,
                    intensityZheKou);
            realPrice = NumberUtils.getShowPrice(newPrice);
        }

        return realPrice;
    }
    
    /**
     * Returns the reference price shown beside the real price. For example, DiscountPrice -1 with
     * Intensity 10 gives the formatted MarketPrice, while DiscountPrice 8.5 gives the formatted
     * Price.
     */
    public String getPriceRemoveZero() {

        String price = null;
        if (DiscountPrice == -1
                && (TextUtils.isEmpty(String.valueOf(Intensity))
                        || Intensity == 10 || Intensity == 0)) {
            // With no MarketPrice the method returns null, so callers must handle a missing
            // reference price.
            if (MarketPrice != null) {
                price = NumberUtils.getShowPrice(NumberUtils
                        .strToDoulbe(MarketPrice));
            }
        } else {
            // Reached whenever a discount price exists or Intensity is neither 0 nor 10, so Price
            // serves as the crossed-out reference.
            price = NumberUtils.getShowPrice(Price);
        }
        return price;
    }
}
