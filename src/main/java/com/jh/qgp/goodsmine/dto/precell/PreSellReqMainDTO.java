/*
 * Serializable request parameters: user and app ids, a page size, a paging option and a
 * rowId/rankNo pair, each kept in a plain field with a getter and setter.
 */
package com.jh.qgp.goodsmine.dto.precell;

import java.io.Serializable;

public class PreSellReqMainDTO implements Serializable {
    private String userId;
    private int pageSize;
    /**
     * pageSize and pageOpt are stored as given, with no range check; both stay at 0 if never set.
     */
    private int pageOpt;
    /**
     * PreSellResDTO has rowId and rankNo String fields with the same names, so values from a
     * returned item can be copied straight into these.
     */
    private String rowId;
    private String rankNo;
    private String appId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageOpt() {
        return pageOpt;
    }

    public void setPageOpt(int pageOpt) {
        this.pageOpt = pageOpt;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
