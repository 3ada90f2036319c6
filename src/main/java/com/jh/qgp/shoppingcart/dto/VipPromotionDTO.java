/*
 * Plain data holder for one user's VIP promotion state within an app: identity strings, two VIP
 * flags, level text and two double amounts. It carries no logic; every field is reached only
 * through its own getter and setter, and the empty constructor leaves strings null, doubles 0.0
 * and flags false until a caller sets them.
 */
package com.jh.qgp.shoppingcart.dto;

public class VipPromotionDTO {
    private String AppId;
    private double DiscountPrice;
    private double Intensity;
    private boolean IsVip;
    private boolean IsVipActive;
    private String UserId;
    private String VipLevelDesc;
    private String VipLevlelId;

    public VipPromotionDTO() {
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public double getIntensity() {
        return Intensity;
    }

    public void setIntensity(double intensity) {
        Intensity = intensity;
    }

    /**
     * Boolean getters keep the field name after the is prefix, which gives isIsVip and
     * isIsVipActive.
     */
    public boolean isIsVip() {
        return IsVip;
    }

    public void setIsVip(boolean isVip) {
        IsVip = isVip;
    }

    public boolean isIsVipActive() {
        return IsVipActive;
    }

    public void setIsVipActive(boolean isVipActive) {
        IsVipActive = isVipActive;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getVipLevelDesc() {
        return VipLevelDesc;
    }

    public void setVipLevelDesc(String vipLevelDesc) {
        VipLevelDesc = vipLevelDesc;
    }

    public String getVipLevlelId() {
        return VipLevlelId;
    }

    public void setVipLevlelId(String vipLevlelId) {
        VipLevlelId = vipLevlelId;
    }
}
