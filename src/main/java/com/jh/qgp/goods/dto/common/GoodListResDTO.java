/*
 * Holds one goods entry of a goods-list response and derives two display strings from its price
 * fields. getRealPriceRemoveZero picks the selling price and getPriceRemoveZero picks the
 * reference price, both passing numbers through NumberUtils. Both branch on DiscountPrice being
 * exactly -1, so that value must be kept for the no-discount case.
 */
package com.jh.qgp.goods.dto.common;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;

public class GoodListResDTO implements Serializable{
	private String Id;
	private String Name;
	private String Price;
	private double DiscountPrice;
	private String Pic;
	/**
	 * Stored as a double, so the == 10 and == 0 tests in getPriceRemoveZero need an exact match:
	 * 9.999 counts as neither.
	 */
	private double Intensity;
	private int State;
	private int Stock;
	private boolean IsActiveCrowdfunding;
	private int LimitBuyTotal;
	private int LimitBuyEach;
	private int SurplusLimitBuyTotal;
	/** 是否支持自提：0不是，1是 */
	private int IsEnableSelfTake;
	private String AppId;
	private String RankNo;
    /**
     * No accessor in this class; read only by getPriceRemoveZero.
     */
    private String MarketPrice;
    /**
     * 商品总类型（0普通商品,1推荐商品（热销商品/推荐商品共用值1/2））
     */
    private int ComAttrType;
    /**
     * 1X1 券商品类型
     */
    private int PromotionType;
    
	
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
	
	public double getIntensity() {
		return Intensity;
	}
	
	public void setIntensity(double intensity) {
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
		// Exactly -1 marks no discount; any other value, 0 included, is formatted directly.
		// Example: DiscountPrice 59.5 gives getShowPrice(59.5).
		if(DiscountPrice != -1){
			needShowPrice = NumberUtils.getShowPrice(DiscountPrice);
		}else{
			// String.valueOf on a double gives text like "8.0" or "9.5", which getRealPriceForSale
			// receives together with the raw Price string.
			String Zhekou = String.valueOf(Intensity);
			double newp = NumberUtils.getRealPriceForSale(Price, Zhekou);
			needShowPrice = NumberUtils.getShowPrice(newp);
		}
		return needShowPrice;
	}
    /**
     * 删除后面所有的0
     */
    public String getPriceRemoveZero() {
        String needShowPrice = null;
        // The market price is chosen only when there is no discount price and Intensity is exactly
        // 10 or 0. Example: DiscountPrice -1 with Intensity 8.5 shows Price; DiscountPrice 40
        // shows Price whatever Intensity is.
        if(DiscountPrice == -1 && (TextUtils.isEmpty(String.valueOf(Intensity)) || Intensity == 10 || Intensity == 0)){
            if(MarketPrice != null){
                // A null, zero or negative MarketPrice leaves the result null instead of a zero
                // price, so callers must handle null.
                if(NumberUtils.strToDoulbe(MarketPrice)>0){
                    needShowPrice = NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
                }
            }
        }else{
            // Price is text here and is converted with strToDoulbe before formatting.
            needShowPrice = NumberUtils.getShowPrice(NumberUtils.strToDoulbe(Price));
        }
        return needShowPrice;
    }
	public String getRankNo() {
		return RankNo;
	}
	public void setRankNo(String rankNo) {
		RankNo = rankNo;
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
