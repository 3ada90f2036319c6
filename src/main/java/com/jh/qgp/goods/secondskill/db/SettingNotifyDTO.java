/*
 * Holds one flash-sale reminder as stored by SettingNotifyDao, with every time kept as epoch
 * milliseconds rather than Date. The static getSettingNotifyDTO fills a caller-supplied instance
 * from a SecondsKillActiveResDTO, and the dao copies the same seven fields to and from table
 * columns.
 */
package com.jh.qgp.goods.secondskill.db;

import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;

public class SettingNotifyDTO {
    private String appId;
    /** 商品名称 */
    private String comdtyName;
    /** 商品ID */
    private String comdtyId;
    /** 秒杀结束时间 */
    private long flashSaleEndtime;
    /** 秒杀开始时间 */
    private long flashSaleStarttime;
    /** 设置提醒时间 */
    private long notifyTime;
    /** 秒杀ID */
    private String flashSaleId;
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getComdtyName() {
        return comdtyName;
    }
    public void setComdtyName(String comdtyName) {
        this.comdtyName = comdtyName;
    }
    public String getComdtyId() {
        return comdtyId;
    }
    public void setComdtyId(String comdtyId) {
        this.comdtyId = comdtyId;
    }
    public long getFlashSaleEndtime() {
        return flashSaleEndtime;
    }
    public void setFlashSaleEndtime(long flashSaleEndtime) {
        this.flashSaleEndtime = flashSaleEndtime;
    }
    public long getFlashSaleStarttime() {
        return flashSaleStarttime;
    }
    public void setFlashSaleStarttime(long flashSaleStarttime) {
        this.flashSaleStarttime = flashSaleStarttime;
    }
    public String getFlashSaleId() {
        return flashSaleId;
    }
    public void setFlashSaleId(String flashSaleId) {
        this.flashSaleId = flashSaleId;
    }
    public long getNotifyTime() {
        return notifyTime;
    }
    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
    
    
    /**
     * Writes into the passed instance and returns that same object, so a null settingNotifyDTO
     * throws NullPointerException. Both sale Dates must be non-null because getTime() is called on
     * them. The entry's id becomes flashSaleId, the key that SettingNotifyDao.delete and
     * hasSetNotify match on.
     */
    public static SettingNotifyDTO getSettingNotifyDTO(SettingNotifyDTO settingNotifyDTO,SecondsKillActiveResDTO orderDTO) {
        settingNotifyDTO.setAppId(orderDTO.getAppId());
        settingNotifyDTO.setComdtyId(orderDTO.getComdtyId());
        settingNotifyDTO.setComdtyName(orderDTO.getComdtyName());
        settingNotifyDTO.setFlashSaleEndtime(orderDTO.getFlashSaleEndTime().getTime());
        settingNotifyDTO.setFlashSaleStarttime(orderDTO.getFlashSaleStartTime().getTime());
        settingNotifyDTO.setFlashSaleId(orderDTO.getId());
        // The reminder becomes due at the sale start itself. For example, a start of 5000 ms gives
        // a notifyTime of 5000.
        settingNotifyDTO.setNotifyTime(orderDTO.getFlashSaleStartTime().getTime());
        return settingNotifyDTO;
    }
}
