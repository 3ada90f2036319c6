/*
 * Holds one group-buy promotion record for a commodity. It covers ids and codes, names and
 * descriptions, pricing through DiscountPrice and Intensity, group rules such as the minimum size,
 * expiry seconds and purchase limits, the presell and start and end times, and details of the last
 * change. It has only plain accessors, and no method derives one field from another. The Date
 * fields are public, so they can be read or replaced directly as well as through their accessors.
 */
package com.jh.qgp.goods.dto;

import java.util.Date;

public class DiyGroupPromotion {
    /**
     * 应用委托关系Id
     */
    private String AppId;
    private String ChannelId;
    /**
     * 编码
     */
    private String Code;
    /**
     * 商品对应的Id
     */
    private String CommodityId;
    /**
     * 说明
     */
    private String Desc;
    /**
     * Separate from Desc, with its own accessors. Setting one leaves the other unchanged.
     */
    private String Description;
    /**
     * 折扣价格，元为单位，保存两位小数
     */
    private double DiscountPrice;
    /**
     * 实体状态
     */
    private int EntityState;
    /**
     * 成团过期秒数
     */
    private int ExpireSecond;
    /**
     * 成团时限
     */
    public Date EndTime;
    /**
     * 成团最少人数
     */
    private int GroupMinVolume;
    /**
     * Kept apart from PromotionId, OutsideId and SubId, and no accessor mixes them.
     */
    private String Id;
    /**
     * 折扣强度
     */
    private String Intensity;
    /**
     * 是否通用
     */
    private boolean IsValidate;
    /**
     * A second flag, separate from IsValidate. isIsValidate and isIsValidated each read only their
     * own field.
     */
    private boolean IsValidated;
    /**
     * 每人限购数量
     */
    private int LimitBuyEach;
    /**
     * 限购总量
     */
    private int LimitBuyTotal;
    /**
     * 最后修改人的名称
     */
    private String ModifiedBy;
    /**
     * 最后修改时间
     */
    public Date ModifiedOn;
    /**
     * Stored next to ModifiedBy and ModifiedOn, but each of the three is set on its own, and none
     * updates the others.
     */
    private String ModifiedId;
    /**
     * 名称
     */
    private String Name;
    /**
     * 订订单号
     */
    private String OutsideId;
    /**
     * 预售活动id
     */
    private String PromotionId;
    /**
     * 预售结束时间
     */
    public Date PresellEndTime;
    /**
     * 预售开始时间
     */
    public Date PresellStartTime;
    /**
     * 启动时间
     */
    public Date StartTime;
    /**
     * 促销方式
     */
    private int PromotionType;
    /**
     * 团购剩余限购
     */
    private int SurplusLimitBuyTotal;

    private String SubCode;
    private String SubId;
    private String SubName;
    /**
     * Public like the other Date fields, so code can assign it directly without calling
     * setSubTime.
     */
    public Date SubTime;
    private int Version;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    /**
     * Returns the stored Date object itself, so changing the returned Date changes this record.
     */
    public Date getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(Date modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getSubCode() {
        return SubCode;
    }

    public void setSubCode(String subCode) {
        SubCode = subCode;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String subName) {
        SubName = subName;
    }

    public Date getSubTime() {
        return SubTime;
    }

    public void setSubTime(Date subTime) {
        SubTime = subTime;
    }

    public int getEntityState() {
        return EntityState;
    }

    public void setEntityState(int entityState) {
        EntityState = entityState;
    }

    public int getVersion() {
        return Version;
    }

    /**
     * Stored as given. Nothing here compares or increments it.
     */
    public void setVersion(int version) {
        Version = version;
    }

    public boolean isIsValidate() {
        return IsValidate;
    }

    public void setIsValidate(boolean isValidate) {
        IsValidate = isValidate;
    }

    public boolean isIsValidated() {
        return IsValidated;
    }

    public void setIsValidated(boolean isValidated) {
        IsValidated = isValidated;
    }

    public String getSubId() {
        return SubId;
    }

    public void setSubId(String subId) {
        SubId = subId;
    }

    public String getModifiedId() {
        return ModifiedId;
    }

    public void setModifiedId(String modifiedId) {
        ModifiedId = modifiedId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        CommodityId = commodityId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    /**
     * Stores any double as given, with no rounding. CheckPromotionResDTO and CommodityStocks treat
     * a DiscountPrice of -1 as meaning no discount, but nothing in this class checks for it.
     */
    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getIntensity() {
        return Intensity;
    }

    /**
     * Stored as the raw string. Other classes here pass a value like this to
     * NumberUtils.getRealPriceForSale together with a price.
     */
    public void setIntensity(String intensity) {
        Intensity = intensity;
    }

    public Date getEndTime() {
        return EndTime;
    }

    public void setEndTime(Date endTime) {
        EndTime = endTime;
    }

    public int getExpireSecond() {
        return ExpireSecond;
    }

    /**
     * Not linked to EndTime or StartTime, so changing the seconds leaves the times unchanged, and
     * the reverse is also true.
     */
    public void setExpireSecond(int expireSecond) {
        ExpireSecond = expireSecond;
    }

    public int getGroupMinVolume() {
        return GroupMinVolume;
    }

    /**
     * No range check, so zero or a negative value is stored as it is.
     */
    public void setGroupMinVolume(int groupMinVolume) {
        GroupMinVolume = groupMinVolume;
    }

    public int getLimitBuyEach() {
        return LimitBuyEach;
    }

    public void setLimitBuyEach(int limitBuyEach) {
        LimitBuyEach = limitBuyEach;
    }

    public int getLimitBuyTotal() {
        return LimitBuyTotal;
    }

    public void setLimitBuyTotal(int limitBuyTotal) {
        LimitBuyTotal = limitBuyTotal;
    }

    public String getOutsideId() {
        return OutsideId;
    }

    public void setOutsideId(String outsideId) {
        OutsideId = outsideId;
    }

    public String getPromotionId() {
        return PromotionId;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public Date getPresellEndTime() {
        return PresellEndTime;
    }

    /**
     * There is no ordering check against PresellStartTime, and the same holds for StartTime and
     * EndTime.
     */
    public void setPresellEndTime(Date presellEndTime) {
        PresellEndTime = presellEndTime;
    }

    public Date getPresellStartTime() {
        return PresellStartTime;
    }

    public void setPresellStartTime(Date presellStartTime) {
        PresellStartTime = presellStartTime;
    }

    public Date getStartTime() {
        return StartTime;
    }

    public void setStartTime(Date startTime) {
        StartTime = startTime;
    }

    public int getPromotionType() {
        return PromotionType;
    }

    /**
     * A plain int code. No values for it are defined in this class.
     */
    public void setPromotionType(int promotionType) {
        PromotionType = promotionType;
    }

    public int getSurplusLimitBuyTotal() {
        return SurplusLimitBuyTotal;
    }

    /**
     * Set separately from LimitBuyTotal, and nothing keeps the remaining amount at or below the
     * total.
     */
    public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
        SurplusLimitBuyTotal = surplusLimitBuyTotal;
    }
}
