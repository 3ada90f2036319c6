/*
 * Describes one mall item in search results and derives display prices from it. The nested Content
 * and the int and double fields pass through unchanged. The string fields intensity,
 * isenableselftake, marketprice, modifiedon, price and realprice are URL-decoded from GBK by their
 * getters, which return an empty string when decoding throws. The computed price methods read the
 * raw stored strings, not the decoded getters, and hand them to NumberUtils.
 */
package com.jh.searchinterface.dto;

import com.jh.searchinterface.utils.NumberUtils;

import java.net.URLDecoder;

/**
 * 返回 商城DTO
 *
 */
public class SearchResultMallDTO {
    private SearchResultMallContentDTO Content;
    /**
     * A value of -1 marks that no discount price is present; getRealPrice then derives the price
     * from price and intensity instead.
     */
    private double discountprice;
    /**
     * Raw stored text; getIntensity returns the decoded form, while getRealPrice passes this raw
     * value on.
     */
    private String intensity;
    private String isenableselftake;
    private int limitbuyeach;
    private int limitbuytotal;
    private String marketprice;
    private String modifiedon;
    private String price;
    /**
     * Stored as text; getRealprice returns it decoded, while getRealPriceRemoveZero parses the raw
     * value as a number.
     */
    private String realprice;
    private int salesvalume;
    private int statevalue;
    private int stock;
    private int surpluslimitbuytotal;
    //促销活动类型字段
    private int promotiontype;
    //活动类型字段
    private int comattrtype;
    public SearchResultMallContentDTO getContent() {
        return Content;
    }

    public void setContent(SearchResultMallContentDTO content) {
        Content = content;
    }

    public double getDiscountprice() {
        return discountprice;
    }

    public void setDiscountprice(double discountprice) {
        this.discountprice = discountprice;
    }

    /**
     * The local variable shadows the field, so this.intensity is the stored raw value and the
     * local holds the decoded result, or stays empty if decoding fails.
     */
    public String getIntensity() {
        String intensity = "";
        try {
            intensity = URLDecoder.decode(this.intensity, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public String getIsenableselftake() {
        String isenableselftake = "";
        try {
            isenableselftake = URLDecoder.decode(this.isenableselftake, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isenableselftake;
    }

    public void setIsenableselftake(String isenableselftake) {
        this.isenableselftake = isenableselftake;
    }

    public int getLimitbuyeach() {
        return limitbuyeach;
    }

    public void setLimitbuyeach(int limitbuyeach) {
        this.limitbuyeach = limitbuyeach;
    }

    public int getLimitbuytotal() {
        return limitbuytotal;
    }

    public void setLimitbuytotal(int limitbuytotal) {
        this.limitbuytotal = limitbuytotal;
    }

    public String getMarketprice() {
        String marketprice = "";
        try {
            marketprice = URLDecoder.decode(this.marketprice, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getModifiedon() {
        String modifiedon = "";
        try {
            modifiedon = URLDecoder.decode(this.modifiedon, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modifiedon;
    }

    public void setModifiedon(String modifiedon) {
        this.modifiedon = modifiedon;
    }

    public String getPrice() {
        String price = "";
        try {
            price = URLDecoder.decode(this.price, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRealprice() {
        String realprice = "";
        try {
            realprice = URLDecoder.decode(this.realprice, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public int getSalesvalume() {
        return salesvalume;
    }

    public void setSalesvalume(int salesvalume) {
        this.salesvalume = salesvalume;
    }

    public int getStatevalue() {
        return statevalue;
    }

    public void setStatevalue(int statevalue) {
        this.statevalue = statevalue;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSurpluslimitbuytotal() {
        return surpluslimitbuytotal;
    }

    public void setSurpluslimitbuytotal(int surpluslimitbuytotal) {
        this.surpluslimitbuytotal = surpluslimitbuytotal;
    }


    /**
     * Not the same as getRealprice, which only decodes the stored text. Any discountprice other
     * than -1 wins, so 12.5 goes straight to NumberUtils.getShowPrice. With -1,
     * NumberUtils.getRealPriceForSale first computes a value from the raw price and intensity
     * strings, and that value is then passed to getShowPrice.
     */
    public String getRealPrice() {
        return discountprice != -1 ? NumberUtils.getShowPrice(discountprice) :
                NumberUtils.getShowPrice(NumberUtils.getRealPriceForSale(price, intensity));
    }

    // 实际价格
    public String getRealPriceRemoveZero() {
        // Parses the raw realprice string with NumberUtils.strToDoulbe and passes the number to
        // NumberUtils.getShowPriceRemoveZero.
        return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDoulbe(realprice));
    }

    // 售价
    public String getPriceRemoveZero() {
        // Same path as getRealPriceRemoveZero, but it starts from the raw price string.
        return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDoulbe(price));
    }

    // 市场价格
    public String getMarketPriceRemoveZero() {
        // Same path again, starting from the raw marketprice string.
        return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDoulbe(marketprice));
    }

    public int getComattrtype() {
        return comattrtype;
    }

    public void setComattrtype(int comattrtype) {
        this.comattrtype = comattrtype;
    }

    public int getPromotiontype() {
        return promotiontype;
    }

    public void setPromotiontype(int promotiontype) {
        this.promotiontype = promotiontype;
    }
}
