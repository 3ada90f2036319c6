/*
 * Table and column names shared by the DAO's SQL. They must stay equal to the literals in
 * GetUserExpandInfoDB's create statement.
 */
package com.jh.settingcomponent.usercenter.extensible.db;

public class GetUserExpandInfoTable {

    public static final String TABLE = "expandinfo";
    public static final String USERID = "userid";
    public static final String APPID = "appid";
    public static final String USERNAME = "username";
    public static final String USERCODE = "usercode";
    public static final String USERVALUE = "uservalue";

}
