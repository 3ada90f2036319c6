/*
 * Keys used by UserInfoController. Each *KEY name indexes both the in-memory cache and the entry
 * inside a SharedPreferences file, and each *SP name is the file name.
 */
package com.jh.userinfo;

public class UserInfoConstants {


    /**
     * SP&缓存的Key
     *
     */


    public static final String EMPLOYEEINFOKEY = "employeeinfo";
    public static final String EXTENDINFOKEY = "extendinfo";
    public static final String BASICUSERCACHEKEY = "basicuserinfo";

    public static final String BASICUSERINFOSP = "basicuserinfosp";
    public static final String EMPLOYEEINFOSP = "employeeinfosp";
    public static final String EXTENDINFOSP = "extendinfosp";


}
