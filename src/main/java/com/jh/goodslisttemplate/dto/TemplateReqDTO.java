package com.jh.goodslisttemplate.dto;

/**
 * A template page's data request: the action (TemplateConstants.ACTION_*) and, for a filter, its conditions.
 */
public class TemplateReqDTO {
    /**
     * The action decides what the request does; the filter fields below only matter for a filter
     * action.
     */
    private String actionType;
    private String appId;
    private String appName;
    private String maxPrice;
    private String minPrice;
    /**
     * Unset primitives arrive as false and 0, the same as an explicit "all stock" or position 0.
     */
    private boolean onlyInStock;
    private int appNamePosition;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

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
