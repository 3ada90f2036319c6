package com.jh.goodslisttemplate.dto;

/**
 * The filter a goods-list business currently holds (shop, price range, stock), read by the filter panel.
 */
public class TemplateBusinessDTO {
    private String appId;
    private String appName;
    /**
     * Prices are held as text, as the filter panel gives them; nothing here parses or checks them.
     */
    private String maxPrice;
    private String minPrice;
    /**
     * Primitive fields default to false and 0 when never set, so "not set" and an explicit 0 look
     * the same.
     */
    private boolean onlyInStock;
    private int appNamePosition;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public boolean isOnlyInStock() {
        return onlyInStock;
    }

    public void setOnlyInStock(boolean onlyInStock) {
        this.onlyInStock = onlyInStock;
    }

    public int getAppNamePosition() {
        return appNamePosition;
    }

    public void setAppNamePosition(int appNamePosition) {
        this.appNamePosition = appNamePosition;
    }
}
