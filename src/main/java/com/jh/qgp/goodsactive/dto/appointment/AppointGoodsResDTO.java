/*
 * Holds one appointment-activity goods item: identifiers, name and picture, normal and presell
 * prices, presell and flash-sale time windows, purchase limits and presell counts, a deleted flag,
 * a presell type, and rankNo and rowId values that match the request fields of the same names.
 * Plain accessors store and return values unchanged. The two price-display getters are the only
 * derived members, and they format the stored prices through NumberUtils on each call.
 */
package com.jh.qgp.goodsactive.dto.appointment;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 预约商品活动业务实体：
 * 字段：
 * 活动Id,商品id,商品名称,商品图片,活动id,商品价格,预约价格,预约开始时间,预约结束时间
 *      限购数量,预售数量
 */
public class AppointGoodsResDTO implements Serializable {
    /**
     * Capitalised field; the bean property from getId/setId is "id".
     */
    private String Id;
    private String comdtyId;
    private String comdtyName;
    private String comdtyPic;
    private String appId;
    private double price;
    private double presellPrice;
    /**
     * The Date fields are mutable and each getter returns the stored object itself, so a caller
     * changing a returned Date also changes this item.
     */
    private Date presellStartTime;
    private Date presellEndTime;
    private Date flashSaleStartTime;
    private Date flashSaleEndTime;
    /**
     * Primitive ints read 0 when never set, so an unset limit cannot be told apart from an
     * explicit 0.
     */
    private int limitBuyEach;
    private int limitBuyTotal;
    private int initPresell;
    private int preselledNum;
    /**
     * Read through isDel() and setDel(), which gives the bean property "del".
     */
    private boolean isDel;
    private int presellType;// 预售类型
    private String rankNo;
	private String rowId;

    public int getPresellType() {
		return presellType;
	}

	public void setPresellType(int presellType) {
		this.presellType = presellType;
	}
	
	
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getComdtyId() {
        return comdtyId;
    }
    public void setComdtyId(String comdtyId) {
        this.comdtyId = comdtyId;
    }
    public String getComdtyName() {
        return comdtyName;
    }
    public void setComdtyName(String comdtyName) {
        this.comdtyName = comdtyName;
    }
    public String getComdtyPic() {
        return comdtyPic;
    }
    public void setComdtyPic(String comdtyPic) {
        this.comdtyPic = comdtyPic;
    }
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public double getPresellPrice() {
        return presellPrice;
    }
    public void setPresellPrice(double presellPrice) {
        this.presellPrice = presellPrice;
    }
    public Date getPresellStartTime() {
        return presellStartTime;
    }
    public void setPresellStartTime(Date presellStartTime) {
        this.presellStartTime = presellStartTime;
    }
    public Date getPresellEndTime() {
        return presellEndTime;
    }
    public void setPresellEndTime(Date presellEndTime) {
        this.presellEndTime = presellEndTime;
    }
    public Date getFlashSaleStartTime() {
        return flashSaleStartTime;
    }
    public void setFlashSaleStartTime(Date flashSaleStartTime) {
        this.flashSaleStartTime = flashSaleStartTime;
    }
    public Date getFlashSaleEndTime() {
        return flashSaleEndTime;
    }
    public void setFlashSaleEndTime(Date flashSaleEndTime) {
        this.flashSaleEndTime = flashSaleEndTime;
    }
    public int getLimitBuyEach() {
        return limitBuyEach;
    }
    public void setLimitBuyEach(int limitBuyEach) {
        this.limitBuyEach = limitBuyEach;
    }
    public int getLimitBuyTotal() {
        return limitBuyTotal;
    }
    public void setLimitBuyTotal(int limitBuyTotal) {
        this.limitBuyTotal = limitBuyTotal;
    }
    public int getInitPresell() {
        return initPresell;
    }
    public void setInitPresell(int initPresell) {
        this.initPresell = initPresell;
    }
    public int getPreselledNum() {
        return preselledNum;
    }
    public void setPreselledNum(int preselledNum) {
        this.preselledNum = preselledNum;
    }
    public boolean isDel() {
        return isDel;
    }
    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }
    /**
     * 获取去掉多余0后的预约价格
     */
    public String getRealPriceRemoveZero( ){
        // Computed from presellPrice on every call with no field behind it, so it reflects the
        // latest setPresellPrice; as a no-argument get method it also appears to bean
        // introspection as a read-only property named realPriceRemoveZero.
        return NumberUtils.getShowPrice(presellPrice);
    }
    /**
     * 获取去掉多余0后的普通价格
     */
    public String getPriceRemoveZero( ){
        // Same formatting as the presell getter but applied to price; its bean property name is
        // priceRemoveZero.
        return  NumberUtils.getShowPrice(price);
    }
	public String getRankNo() {
		return rankNo;
	}
	public void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}


}
