/*
 * Holds one seconds-kill setting as a plain data object: title, landing-page URL, image path, id,
 * app id and the int values AutoCancelMin and RemindMin. Every field has a getter and setter that
 * store and return it unchanged, with no checks.
 */
package com.jh.qgp.dto;

public class SecondsKillSettingResDTO {
    private String    Title;//秒杀标题
    private String    RedirectUrl;//落地页地址
    private String    ImgPath;//图片地址
    private String     id;
    /**
     * Int fields read as 0 when never set, so a missing value looks the same as an explicit zero.
     */
    private int AutoCancelMin;
    
    private int RemindMin;

    private String AppId;

    public String getId() {
        return id;
    }


    public void setId( String id ) {
        this.id = id;
    }


    public String getTitle() {
        return Title;
    }


    /**
     * Fields start with a capital letter, so setters assign them without this; the parameter names
     * differ only in case.
     */
    public void setTitle( String title ) {
        Title = title;
    }


    public String getRedirectUrl() {
        return RedirectUrl;
    }


    public void setRedirectUrl( String redirectUrl ) {
        RedirectUrl = redirectUrl;
    }


    public String getImgPath() {
        return ImgPath;
    }


    public void setImgPath( String imgPath ) {
        ImgPath = imgPath;
    }


    public int getAutoCancelMin() {
        return AutoCancelMin;
    }


    public void setAutoCancelMin( int autoCancelMin ) {
        AutoCancelMin = autoCancelMin;
    }


    public int getRemindMin() {
        return RemindMin;
    }


    public void setRemindMin( int remindMin ) {
        RemindMin = remindMin;
    }


    public String getAppId() {
        return AppId;
    }


    public void setAppId( String appId ) {
        AppId = appId;
    }
    
    
    
}
