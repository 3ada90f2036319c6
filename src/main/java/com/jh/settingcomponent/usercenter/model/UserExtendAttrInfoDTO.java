/*
 * Carries one row of a user's extended attribute as plain string ids for the app, attribute,
 * attribute value, relation and user. It is filled and read only through its getters and setters.
 * The capitalised field names match the keys used when it is built from JSON.
 */
package com.jh.settingcomponent.usercenter.model;

/**
 * Package-private, so ResponseObj in this package can list it while other packages only receive it
 * through ResponseObj.getListInfo.
 */
class UserExtendAttrInfoDTO {

    private String AppId;

    private String ExtendAttributeId;

    private String ExtendAttrValueId;

    private String Id;

    private String UserAttrRelationId;

    private String UserId;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getExtendAttributeId() {
        return ExtendAttributeId;
    }

    public void setExtendAttributeId(String extendAttributeId) {
        ExtendAttributeId = extendAttributeId;
    }

    public String getExtendAttrValueId() {
        return ExtendAttrValueId;
    }

    public void setExtendAttrValueId(String extendAttrValueId) {
        ExtendAttrValueId = extendAttrValueId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserAttrRelationId() {
        return UserAttrRelationId;
    }

    public void setUserAttrRelationId(String userAttrRelationId) {
        UserAttrRelationId = userAttrRelationId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
