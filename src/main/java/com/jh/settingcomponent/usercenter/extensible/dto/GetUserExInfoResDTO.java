/*
 * Holds one user's extended-info response: app and user ids, a zan flag and count, and a list of
 * code, name and value entries. GetUserExpandInfoDao.insertData reads only the ids and the list
 * and writes one row per entry, so IsZan and ZanCount are not stored. The five-argument
 * constructor and setUserExInfo keep the list reference they are given, so later changes made by
 * the caller show through.
 */
package com.jh.settingcomponent.usercenter.extensible.dto;

import java.util.List;

public class GetUserExInfoResDTO {
    private  String AppId;
    private boolean IsZan;
    private List<UserExQueryInfoDTO> UserExInfo;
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

    public List<UserExQueryInfoDTO> getUserExInfo() {
        return UserExInfo;
    }

    public void setUserExInfo(List<UserExQueryInfoDTO> userExInfo) {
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

    public GetUserExInfoResDTO(String appId, boolean isZan, List<UserExQueryInfoDTO> userExInfo, String userId, int zanCount) {
        AppId = appId;
        IsZan = isZan;
        UserExInfo = userExInfo;
        UserId = userId;
        ZanCount = zanCount;
    }

    public GetUserExInfoResDTO() {
    }
}
