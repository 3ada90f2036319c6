/*
 * Table and column names for the QR share cache, used by QrShareDB to build its SQL.
 */
package com.jh.common.cache.db;

/**
 * qrshare db struct
 *
 */
public class QrShareContacts {

    public static String tableName = "qrsharephotos";
    public static String paramMd5 = "parammd5";
    public static String shortUrl = "shorturl";
    public static String qrImageUrl = "qrimageurl";
    public static String accessTime = "accesstime";

}
