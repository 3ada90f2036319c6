package com.jh.messagecentercomponent.database.contacts;

/**
 * 消息组红点的契约类
 *
 */
public class BusinessGroupRedPointContacts {
    public static String redPointTable = "red_point_table";
    
    public static String itemId = "item_id";

    public static String readStatus = "read_status";
    
    public static String unReadCount = "un_read_count";

    public static String loginUserId = "login_user_id";
}
