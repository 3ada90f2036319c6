/*
 * Serializable summary of a related commodity shown alongside a detail page. Unlike
 * GoodsDetailInfo, it holds Price and Intensity as doubles, so both price methods convert them
 * with String.valueOf before handing them to NumberUtils. Price has only a setter and is read
 * solely by those two methods.
 */
package com.jh.qgp.goods.dto;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;

public class RelationCommodity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String AppId;
    private String CommodityPicturesPath;
    private double DiscountPrice;    //折扣价
    private boolean IsActiveCrowdfunding;
    private int IsEnableSelfTake;    //是否支持上门自取
    private String MarketPrice;    //商户参考价
    private String Name;// 商品名称
    private double Price;    //价格
    private int Stock;// 商品库存
    private int State;// 商品状态
    private String RelationCommodityId;
    private double Intensity;

    public String getCommodityPicturesPath() {
        return CommodityPicturesPath;
    }

    public void setCommodityPicturesPath(String commodityPicturesPath) {
        CommodityPicturesPath = commodityPicturesPath;
    }

    public String getRelationCommodityId() {
        return RelationCommodityId;
    }

    public void setRelationCommodityId(String relationCommodityId) {
        RelationCommodityId = relationCommodityId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public int getIsEnableSelfTake() {
        return IsEnableSelfTake;
    }

    public void setIsEnableSelfTake(int isEnableSelfTake) {
        IsEnableSelfTake = isEnableSelfTake;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }


    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
    }

    public void setPrice(double price) {
        Price = price;
    }


    public double getIntensity() {
        return Intensity;
    }

    public void setIntensity(double intensity) {
        Intensity = intensity;
    }


    /**
     * A DiscountPrice other than -1 is formatted directly. Otherwise the price is derived from
     * Price and Intensity. Both branches format with NumberUtils.getShowPrice.
     */
    public String getRealPriceRemoveZero() {
        String realPriceStr = "";
        if (DiscountPrice != -1) {
            realPriceStr = NumberUtils.getShowPrice(DiscountPrice);
        } else {

            // String.valueOf turns the doubles into text for getRealPriceForSale's String
            // parameters, e.g. 8.5 becomes "8.5" and 10 becomes "10.0".
            String intensityStr = String.valueOf(Intensity);
            String priceStr = String.valueOf(Price);
            double newp = NumberUtils.getRealPriceForSale(priceStr, intensityStr);
            realPriceStr = NumberUtils.getShowPrice(newp);

        }
        return realPriceStr;
    }

    /**
     * Shows Price when a discount price is set or Intensity is neither 10.0 nor 0.0; otherwise it
     * falls back to MarketPrice. Example: DiscountPrice -1 and Intensity 8.0 give the formatted
     * Price; DiscountPrice -1 and Intensity 10.0 give the formatted MarketPrice instead.
     */
    public String getPriceRemoveZero() {
        String realPriceStr = null;
        String intensityStr = String.valueOf(Intensity);
        if (DiscountPrice != -1 || !(TextUtils.isEmpty(intensityStr) || Intensity == 10.0d || Intensity == 0.0d)) {
            realPriceStr = NumberUtils.getShowPrice(Price);
        } else {
            // In the fallback branch a null MarketPrice leaves the result null, so callers must
            // handle a null return.
            if (MarketPrice != null) {
                realPriceStr = NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
            }
        }
        return realPriceStr;
    }

}
