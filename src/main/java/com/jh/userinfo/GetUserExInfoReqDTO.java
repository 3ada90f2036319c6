/*
 * Request body for the GetUserExInfo call. GetExtendInfo fills in the app id, puts the current
 * user id into both user fields, and turns the object into the posted JSON with GsonUtil.format.
 */
package com.jh.userinfo;

import java.util.List;

/**
 * 获取用户扩展字段信息接口请求DTO
 */
public class GetUserExInfoReqDTO {

   private String UserId; //被查看用户ID
   private String CurrentUserId; //当前用户ID
   private String AppId; //应用ID
   /**
    * GetExtendInfo always sends an empty list here.
    */
   private List<String> Codes; //获取指定字段信息

    /**
     * Stores the arguments as given; the list is kept by reference, not copied.
     */
    public GetUserExInfoReqDTO(String userId, String currentUserId, String appId, List<String> codes) {
        UserId = userId;
        CurrentUserId = currentUserId;
        AppId = appId;
        Codes = codes;
    }

    public GetUserExInfoReqDTO() {
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCurrentUserId() {
        return CurrentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        CurrentUserId = currentUserId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public List<String> getCodes() {
        return Codes;
    }

    public void setCodes(List<String> codes) {
        Codes = codes;
    }
}
