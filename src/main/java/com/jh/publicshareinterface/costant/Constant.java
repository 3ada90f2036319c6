/*
 * Shared keys and codes for the share component. They cover the "share" component name and the
 * isExternal extra key, app template ids 1 to 4 for news, audio, contact and trade, the share
 * message and target type strings for text, image, WeChat and in-app chats, and the shareContent
 * key.
 */
package com.jh.publicshareinterface.costant;

public class Constant {
    public final static String componentName = "share";
    /**
     * 是否站内分享，外部传递
     */
    public final static String isExternal = "isExternal";

    public final static int APPTYPE_NEWS   = 1;//新闻模板
    public final static int APPTYPE_AUDIO  = 2;//audio模板
    public final static int APPTYPE_CONTACT= 3;//contact模板
    public final static int APPTYPE_TRADE  = 4;//trade模板

    //分享类型
    public final static String SHARE_MSG_TEXT = "text";
    public final static String SHARE_MSG_IMAGE = "image";
    public final static String WECHAT_SINGLE = "wechat_single";//微信单聊
    public final static String WECHAT_GROUP = "wechat_group"; //微信群聊
    public final static String COMMUNICATION_SINGLE  = "communication_single";//通讯单聊
    public final static String COMMUNICATION_GROUP = "communication_group";//通讯群聊

    public final static String shareContent = "shareContent";
}
