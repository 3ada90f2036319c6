/*
 * Holds one user's extended-info record for an app: a like flag and count, plus a list of
 * ExtendMain key/value entries. GetExtendInfo parses the GetUserExInfo reply into it.
 * UserInfoController then keeps it in the cache and as JSON in SharedPreferences.
 */
package com.jh.userinfo;

import java.util.List;

public class ExtendInfo {
    private String AppId;
    private boolean IsZan;
    /**
     * The entry list is null after the no-arg constructor until it is set, so readers must check
     * for null before iterating.
     */
    private List<ExtendMain> UserExInfo;//返回
    private String UserId;
    private int ZanCount;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public boolean isIsZan() {
        return IsZan;
    }

    public void setIsZan(boolean isZan) {
        IsZan = isZan;
    }

    public List<ExtendMain> getUserExInfo() {
        return UserExInfo;
    }

    public void setUserExInfo(List<ExtendMain> userExInfo) {
        UserExInfo = userExInfo;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getZanCount() {
        return ZanCount;
    }

    public void setZanCount(int zanCount) {
        ZanCount = zanCount;
    }

    public ExtendInfo(String appId, boolean isZan, List<ExtendMain> userExInfo, String userId, int zanCount) {
        AppId = appId;
        IsZan = isZan;
        UserExInfo = userExInfo;
        UserId = userId;
        ZanCount = zanCount;
    }

    public ExtendInfo() {
    }
}
