/*
 * Holds the table name and column names shared by the coupon message helper's create statement,
 * inserts, delete and query, so the SQL text and ContentValues keys stay in step.
 */
package com.jh.webmessagecomponent.coupon.db;

public class CouponMessageTable {
    
    /** 表名 - 优惠券消息表 */
    public final static String TABLE = "couponmsg_info";
    
    /** userId  */
    public final static String USERID = "userId";
    
    /** 消息时间  */
    public final static String CREATETIME = "createtime";
    
    /** 消息id */
    public final static String MSGID = "msgid";

    /** 一级类型  */
    public final static String PRODUCTTYPE = "producttype";
    
    /** 二级类型  */
    public final static String SECONDPRODUCTTYPE = "secondproducttype";
    
    /** 消息code  */
    public final static String MSGCODE = "msgcode";
    
    /** 消息内容  */
    public final static String CONTENT = "content";
}
