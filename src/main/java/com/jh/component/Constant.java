/*
 * Defines the built-in component names as public string constants, shared by code that looks
 * components up by name.
 */
package com.jh.component;

/**
 * 系统定义的组建信息。
 * 
 *
 */
public class Constant {
    public final static String cplus                = "cplus";
    /**
     * Values keep their own casing, which differs from some field names; getComponentByName
     * compares with case counting, so the exact value matters.
     */
    public final static String chatplatform         = "chatPlatform";
    public final static String contactGroup         = "ContactGroupComponent";
    public final static String contactRedpaper      = "ContactRedpaperComponent";
    public final static String contactFriend        = "ContactFriendComponent";
    public final static String act                  = "activityComponent";
    public final static String accountManager       = "accountManager";
    public final static String contactService       = "CustomerServiceComponent";
    public final static String messagecenter        = "MessageCenterComponent";
    public final static String settingpersonalinfo  = "SetingPersonalInfoComponent";
    public final static String jhweb                = "jhweb";
    public final static String jhMarket             = "jhMarket";
    public final static String gold                 = "gold";
    public final static String share                = "share";
    public final static String payment              = "payment";
    public final static String advertisement        = "advertisement";
    public final static String contactPublic        = "ContactpublicComponent"; //公共号组建
    public final static String qrcode		  = "qrcode";		//二维码组建

}
