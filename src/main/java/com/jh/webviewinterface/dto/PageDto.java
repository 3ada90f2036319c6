/*
 * Describes how one page is shown: its URL, the JavaScript interfaces injected into it, the
 * back-handling class, whether leaving needs confirmation, its title, share rule, and the
 * hide-title and show-share-button switches. All are plain fields with accessors. The booleans
 * start as false and the other fields as null.
 */
package com.jh.webviewinterface.dto;

import java.util.List;

/**
 * 界面的处理dto
 */
public class PageDto {
    //界面url
    private String url;
    //界面注入的接口
    private List<JavascriptInterfaceDto> jsInterfaces;
    /**
     * 界面的的回退处理类，用于分享等处理
     * 1.class类名
     * 2.实现了IAddJsInterface接口的插件类 类名
     */
    private String backdealClass;
    //是否提求返回确认信息
    private boolean backRemind;
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this page's list.
     */
    public List<JavascriptInterfaceDto> getJsInterfaces() {
        return jsInterfaces;
    }

    public void setJsInterfaces(List<JavascriptInterfaceDto> jsInterfaces) {
        this.jsInterfaces = jsInterfaces;
    }

    /**
     * Reads the same shareRule field as getShareRule; there is no separate field behind this name.
     */
    public String getShareRurl() {
        return shareRule;
    }

    /**
     * Writes shareRule, so it overwrites any value set through setShareRule, and the reverse.
     */
    public void setShareRurl(String shareRurl) {
        shareRule = shareRurl;
    }

    public String getBackdealClass() {
        return backdealClass;
    }

    public void setBackdealClass(String backdealClass) {
        this.backdealClass = backdealClass;
    }

    public boolean isBackRemind() {
        return backRemind;
    }

    public void setBackRemind(boolean backRemind) {
        this.backRemind = backRemind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public String getShareRule() {
        return shareRule;
    }

    public void setShareRule(String shareRule) {
        this.shareRule = shareRule;
    }

    /**
     * 分享规则
     * 1.如果界面指定为function：function_name
     * 2.如果界面指定为json:json_string
     * 3.其他传到界面再进行解析处理
     */
    private String shareRule;
    //是否隐藏标题
    private boolean hideTitle;
    //是否显示分享按钮    
    private boolean showShareBt;
    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public boolean isShowShareBt() {
        return showShareBt;
    }

    public void setShowShareBt(boolean showShareBt) {
        this.showShareBt = showShareBt;
    }
}
