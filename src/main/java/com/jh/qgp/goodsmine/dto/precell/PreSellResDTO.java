/*
 * Holds one presale result item and lets it take part in INotifyTime timing through getStartTime.
 * Most members are plain accessors for the item's prices, purchase limits, counts and several Date
 * values. getStartTime is the only method with logic: it converts flashSaleStartTime to epoch
 * milliseconds. Because it reads that Date directly, flashSaleStartTime must be set before
 * anything calls getStartTime.
 */
package com.jh.qgp.goodsmine.dto.precell;

import com.jh.qgp.callback.INotifyTime;

import java.io.Serializable;
import java.util.Date;

/**
 * 预售返回Bean类
 */
public class PreSellResDTO implements Serializable,INotifyTime<PreSellResDTO> {
    private String Id;
    private String comdtyId;
    private String comdtyName;
    private String comdtyPic;
    private String appId;
    private double price;
    /**
     * price and presellPrice are independent doubles; nothing in this class derives one from the
     * other.
     */
    private double presellPrice;
    /**
     * An int code stored as given; no method in this class branches on it.
     */
    private int presellType;
    /**
     * Kept as a Date alongside the presale and flash-sale windows; nothing in this class compares
     * it with them.
     */
    private Date ServiceTime;
    private Date presellStartTime;
    private Date presellEndTime;
    private Date flashSaleStartTime;
    private Date flashSaleEndTime;
    private int limitBuyEach;
    private int limitBuyTotal;
    /**
     * initPresell and preselledNum are separate counts here; no method adds them together or
     * checks them against the purchase limits.
     */
    private int initPresell;
    private int preselledNum;
    /**
     * The accessors are isDel()/setDel() and isClickable()/setClickable(), so JavaBeans
     * introspection names these properties "del" and "clickable".
     */
    private boolean isDel;
    private boolean isClickable;
    private String rowId;
    private String rankNo;

    public Date getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(Date serviceTime) {
        ServiceTime = serviceTime;
    }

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

    public void setDel(boolean del) {
        isDel = del;
    }

    /**
     * Reports the flash-sale start, not presellStartTime, as the item's start time for
     * INotifyTime. A null flashSaleStartTime throws NullPointerException here; a Date 1000 ms
     * after the epoch returns 1000.
     */
    @Override
    public long getStartTime() {
        return flashSaleStartTime.getTime();
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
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
