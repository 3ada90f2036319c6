/*
 * Holds one advertised goods item and derives two display prices from it. getRealPriceRemoveZero
 * and getPriceRemoveZero read DiscountPrice, Intensity, Price and MarketPrice and pass numbers to
 * NumberUtils for formatting. Both branch on DiscountPrice being exactly -1, so whoever fills the
 * object must use -1 to mean no discount price.
 */
package com.jh.qgp.goods.dto.advertise;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;

public class AdvertiseGoodsResDTO implements Serializable{
	private String Id;
	private String Name;
	private String Price;
	private double DiscountPrice;
	private String Pic;
	private int Intensity;
	private int State;
	private int Stock;
	private boolean IsActiveCrowdfunding;
	private int LimitBuyTotal;
	private int LimitBuyEach;
	private int SurplusLimitBuyTotal;
	/** 是否支持自提：0不是，1是 */
	private int IsEnableSelfTake;
	private String AppId;
    /**
     * Read only by getPriceRemoveZero; this class has no getter or setter for it.
     */
    private String MarketPrice;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public double getDiscountPrice() {
		return DiscountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	
	 public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public int getIntensity() {
		return Intensity;
	}
	public void setIntensity(int intensity) {
		Intensity = intensity;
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
	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}
	public void setIsActiveCrowdfunding(boolean isActiveCrowdfunding) {
		IsActiveCrowdfunding = isActiveCrowdfunding;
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
    public int getIsEnableSelfTake() {
        return IsEnableSelfTake;
    }
    public void setIsEnableSelfTake(int isEnableSelfTake) {
        IsEnableSelfTake = isEnableSelfTake;
    }
    /**
	 * 取得实际售价 去除后面所有的0
	 */
	public String getRealPriceRemoveZero() {
		String needShowPrice = null;
		// Any value other than exactly -1, including 0, is formatted as the selling price; only -1
		// falls through to computing a price from Price and Intensity.
		if(DiscountPrice != -1){
			needShowPrice = NumberUtils.getShowPrice(DiscountPrice);
		}else{
			// Intensity is an int here, so the text is like "8"; the same method in the
			// double-typed DTOs passes "8.0" instead.
			String Zhekou = String.valueOf(Intensity);
			double newp = NumberUtils.getRealPriceForSale(Price, Zhekou);
			needShowPrice = NumberUtils.getShowPrice(newp);
		}
		return needShowPrice;
	}
	
	public String getPriceRemoveZero() {
		String needShowPrice = null;
		// Example: DiscountPrice -1 with Intensity 10 or 0 takes MarketPrice; DiscountPrice -1
		// with Intensity 8, or any other DiscountPrice, takes Price.
		if(DiscountPrice == -1 && (TextUtils.isEmpty(String.valueOf(Intensity)) || Intensity == 10 || Intensity == 0)){
			// A null MarketPrice leaves the result null, so callers must accept a null string;
			// unlike the list DTOs, a zero or negative market price is still formatted here.
			if(MarketPrice != null){
				needShowPrice = NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
			}
		}else{
			needShowPrice = NumberUtils.getShowPrice(NumberUtils.strToDoulbe(Price));
		}
		return needShowPrice;
	}
}
