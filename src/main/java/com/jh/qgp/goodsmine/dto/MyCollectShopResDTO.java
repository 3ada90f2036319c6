/*
 * Holds one shop record: its id, name, icon, creation date and a flag for whether it was added to
 * an app set, plus a separate isSelect flag. Every member is a plain field or accessor, with no
 * logic that links the fields to one another.
 */
package com.jh.qgp.goodsmine.dto;

import java.util.Date;

/**
 * 返回店铺数据
 */
public class MyCollectShopResDTO {
    private String AppId;
    private String AppName;
    private String AppIcon;

    public Date getAppCreateOn() {
        return AppCreateOn;
    }

    public void setAppCreateOn(Date appCreateOn) {
        AppCreateOn = appCreateOn;
    }

    private Date AppCreateOn;
    private boolean IsAddToAppSet;
    /**
     * The accessors are isSelect() and setSelect(), so JavaBeans introspection names this property
     * "select", not "isSelect".
     */
    private boolean isSelect;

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

    public String getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(String appIcon) {
        AppIcon = appIcon;
    }

    /**
     * The getter repeats the Is prefix, so JavaBeans introspection names this property
     * "isAddToAppSet".
     */
    public boolean isIsAddToAppSet() {
        return IsAddToAppSet;
    }

    public void setIsAddToAppSet(boolean isAddToAppSet) {
        IsAddToAppSet = isAddToAppSet;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
