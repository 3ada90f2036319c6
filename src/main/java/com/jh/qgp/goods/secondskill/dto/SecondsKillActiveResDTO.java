/*
 * One flash-sale entry: product, original and sale price, purchase limits, start and end Dates,
 * server time, and a reminder flag. It implements INotifyTime through getStartTime, which returns
 * the separate long startTime field rather than flashSaleStartTime. equals and hashCode depend
 * only on id, so two entries with the same id count as one in hash-based collections and in
 * contains lookups. SettingNotifyDTO.getSettingNotifyDTO reads its app id, product, id and both
 * Dates to build a stored reminder.
 */
package com.jh.qgp.goods.secondskill.dto;

import com.jh.qgp.callback.INotifyTime;

import java.util.Date;

public class SecondsKillActiveResDTO implements INotifyTime<SecondsKillActiveResDTO>{
    /** 商家ID */
    private String appId;
    /** 商品ID */
    private String comdtyId;
    /** 商品名称 */
    private String comdtyName;
    /** 商品图片 */
    private String comdtyPic;
    /** id */
    private String id;
    /** 秒杀每人限购量 */
    private int limitBuyEach;
    /** 秒杀限购总量 */
    private int limitBuyTotal;
    /** 原价 */
    private float price;
    /** 秒杀金额 */
    private float seckillPrice;
    /** 秒杀开始时间 */
    private Date flashSaleStartTime;
    /** 秒杀结束时间 */
    private Date flashSaleEndTime;
    /** 是否设置提醒 */
    private boolean isSettingNotify;
    /** 服务器返回的数据时间 */
    private Date ServiceTime;
    /** 控件用 说明开始时间  */
    private long  startTime;
    
    private String rowId;
    private String rankNo;
    private String remindstate;
    
    
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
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
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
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
    public float getPrice() {
        return price;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public float getSeckillPrice() {
        return seckillPrice;
    }
    public void setSeckillPrice(float seckillPrice) {
        this.seckillPrice = seckillPrice;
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
    /**
     * Entries match when this id is non-null and equals the other's id. A null argument or a null
     * id on this entry yields false.
     */
    @Override
    public boolean equals(Object o) {
        SecondsKillActiveResDTO secondsKillResDTO = (SecondsKillActiveResDTO) o;
        if (this.id != null && secondsKillResDTO != null) {
            return this.id.equals(secondsKillResDTO.getId());
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Consistent with equals, since both use only id. A null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
    
    /**
     * This flag is held separately from the database; nothing in this class consults
     * SettingNotifyDao.hasSetNotify.
     */
    public boolean isSettingNotify() {
        return isSettingNotify;
    }
    public void setSettingNotify(boolean isSettingNotify) {
        this.isSettingNotify = isSettingNotify;
    }
    public Date getServiceTime() {
        return ServiceTime;
    }
    public void setServiceTime(Date serviceTime) {
        ServiceTime = serviceTime;
    }
	/**
	 * Supplied by the long startTime field, which is set through setStartTime independently of
	 * flashSaleStartTime, so the two values can differ.
	 */
	@Override
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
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
}
