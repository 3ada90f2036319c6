/*
 * Holds one favourited goods record and turns its raw price fields into display strings. Plain
 * getters and setters carry the values, while getRealPriceRemoveZero and getPriceRemoveZero read
 * DiscountPrice, Intensity, Price and MarketPrice and pass them through NumberUtils for
 * formatting. Both treat a DiscountPrice of exactly -1.0 as the signal to fall back on the other
 * fields. A DiscountPrice that is never set stays at its default 0.0, which counts as a real
 * discount price rather than triggering the fallback.
 */
package com.jh.qgp.goodsmine.dto;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

/**
 * 我的收藏返回Bean
 */
public class MyCollectGoodsResDTO {
    private String AppId;
    private String AppName;
    private double DiscountPrice;
    private String Id;
    private double Intensity;
    private boolean IsActiveCrowdfunding;
    private int LimitBuyEach;
    private int LimitBuyTotal;
    /**
     * Kept as a String, unlike the other prices, so getPriceRemoveZero converts it with
     * NumberUtils.strToDoulbe before formatting it.
     */
    private String MarketPrice;
    private String Name;
    private String Pic;
    private double Price;
    private int State;
    private int Stock;
    private int SurplusLimitBuyTotal;
    private int IsEnableSelfTake;             //是否能自提

    public int getIsEnableSelfTake() {
        return IsEnableSelfTake;
    }

    public void setIsEnableSelfTake(int isEnableSelfTake) {
        IsEnableSelfTake = isEnableSelfTake;
    }

    public String getAppId() {
        return AppId;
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

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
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

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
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

    /**
     * Picks the selling price to display: DiscountPrice whenever it differs from -1.0, otherwise a
     * sale price derived from Price and Intensity. For example, DiscountPrice 12.5 gives
     * getShowPrice(12.5) and ignores Price and Intensity entirely.
     */
    public String getRealPriceRemoveZero() {
        // -1 means no discount price is set
        if (DiscountPrice != -1.0) {
            return NumberUtils.getShowPrice(DiscountPrice);
        }else {
            // getRealPriceForSale takes String arguments, so both doubles are converted first;
            // String.valueOf(10.0) yields "10.0", so the callee receives the decimal form.
            String intensity = String.valueOf(Intensity);
            String price = String.valueOf(Price);
            double newp = NumberUtils.getRealPriceForSale(price, intensity);
            return NumberUtils.getShowPrice(newp);
        }
    }

    /**
     * Returns the reference price: MarketPrice only when there is no discount price and Intensity
     * is exactly 10 or 0, and Price in every other case, including any DiscountPrice other than
     * -1.0.
     */
    public String getPriceRemoveZero() {
        if (DiscountPrice == -1.0) {
            // Example: with DiscountPrice -1.0, Intensity 10 and MarketPrice "99", the price is
            // formatted from MarketPrice; with Intensity 8.5, the same record formats Price
            // instead.
            if (TextUtils.isEmpty(String.valueOf(Intensity)) || Intensity == 10 || Intensity == 0) {
                // A null MarketPrice makes this getter return null rather than a formatted string,
                // so callers can receive null here.
                return MarketPrice != null ? NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice)) : null;
            }
        }
        return NumberUtils.getShowPrice(Price);
    }

}
