/*
 * Holds one goods entry of a shop goods list, as carried in ShopGoodsResDTO and
 * ShopListResultCDTO, with its shop id and name, prices, stock and purchase limits. Price is a
 * double here, so getRealPriceRemoveZero turns it back into text for
 * NumberUtils.getRealPriceForSale while getPriceRemoveZero formats it directly. Both price methods
 * treat DiscountPrice exactly -1 as the no-discount case.
 */
package com.jh.qgp.goods.dto.shop;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;

public class CommodityListDTO implements Serializable {
	private String Id;
	private String Name;
	private String AppId;
	private String AppName;
	private String Pic;
	/**
	 * A double, so the exact == 10 and == 0 tests in getPriceRemoveZero miss near values such as
	 * 9.99.
	 */
	private double Intensity;
	private double Price;
	private double DiscountPrice;
	private int State;
	private int Stock;
	private boolean IsActiveCrowdfunding;
	private int LimitBuyTotal; // 限购总量
	private int LimitBuyEach; // 单人限购n件
	/** 是否剩余限购数量 */
	private int SurplusLimitBuyTotal;
	/**
	 * Kept as text and parsed with NumberUtils.strToDoulbe only when getPriceRemoveZero needs it.
	 */
	private String MarketPrice;
	/** 是否支持自提：0不是，1是 */
	private int IsEnableSelfTake;
	/**
     * 商品总类型（0普通商品,1推荐商品（热销商品/推荐商品共用值1/2））
     */
    private int ComAttrType;
    /**
     * 1X1 券商品类型
     */
    private int PromotionType;
    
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
	 * 取得实际售价 去除后面所有的0
	 */
	public String getRealPriceRemoveZero() {
		String needShowPrice = null;
		// Only exactly -1 skips the discount price; 0 or any other value is shown directly.
		if(DiscountPrice != -1){
			needShowPrice = NumberUtils.getShowPrice(DiscountPrice);
		}else{
			String Zhekou = String.valueOf(Intensity);
			// Both numbers reach getRealPriceForSale as Java's default double text: Price 100
			// becomes "100.0" and Intensity 8 becomes "8.0"; values of ten million or more appear
			// in exponent form such as "1.0E7".
			String priceText = String.valueOf(Price);
			double newp = NumberUtils.getRealPriceForSale(priceText, Zhekou);
			needShowPrice = NumberUtils.getShowPrice(newp);
		}
		return needShowPrice;
	}
	/**
	 * 删除后面所有的0
	 */
	public String getPriceRemoveZero() {
		String needShowPrice = null;
		// Use MarketPrice only when there is no discount price and Intensity is 10 or 0. Example:
		// DiscountPrice -1, Intensity 0, MarketPrice "120" gives getShowPrice(120.0); Intensity 9
		// shows Price instead.
		if(DiscountPrice == -1 && (TextUtils.isEmpty(String.valueOf(Intensity)) || Intensity == 10 || Intensity == 0)){ 
			if(MarketPrice != null){
				// A missing, zero or negative MarketPrice yields null, so callers must cope with a
				// null label.
				if(NumberUtils.strToDoulbe(MarketPrice)>0){
					needShowPrice = NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
				}
			}
		}else{
			// Price is already a double here, so no text conversion is needed, unlike the string
			// Price in GoodListResDTO.
			needShowPrice = NumberUtils.getShowPrice(Price);
		}
		return needShowPrice;
	}

    public int getComAttrType() {
        return ComAttrType;
    }
    public void setComAttrType(int comAttrType) {
        ComAttrType = comAttrType;
    }
    public int getPromotionType() {
        return PromotionType;
    }
    public void setPromotionType(int promotionType) {
        PromotionType = promotionType;
    }
}
