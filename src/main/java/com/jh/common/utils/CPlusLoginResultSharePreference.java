/*
 * Stores the logged-in account's details and security settings as string entries in one
 * preferences file named "cplus_login_result_sp". `getInstance` gives one shared wrapper, and the
 * get and save bean methods spread each bean field over its own key. Every string getter returns
 * "" when its key is absent. The user id is stored split in two, so reading the account back
 * returns only the part before "@". Activation flags are kept per user, keyed by the user's id
 * string itself.
 */
package com.jh.common.utils;

import android.content.Context;

import com.jh.common.login.bean.AccountInfo;
import com.jh.common.login.bean.SecurityOther;
import com.jh.persistence.file.PreferencesWrapper;

public class CPlusLoginResultSharePreference extends PreferencesWrapper {

    private static final String CPLUS_LOGIN_RESULT_SP_NAME = "cplus_login_result_sp";
    /**
     * Created lazily by the first `getInstance` call, so only that call's context and name are
     * used.
     */
    private static CPlusLoginResultSharePreference mInstance;

    /**
     * Key names inside the preferences file; changing one hides values saved under the old key.
     */
    private String SECURITY_ENABLE = "security_Enable";
    private String SECURITY_IPADDRESS = "security_IpAddress";
    private String SECURITY_NAME = "security_Name";
    private String SECURITY_PORT = "security_Port";

    private String DEPT_ID = "dept_Id";
    private String DEPT_NAME = "dept_Name";
    private String FIRST_OR_NEW_PASS = "first_Or_New_Pass";
    private String MIN_LENPASS = "min_LenPass";
    private String OWN_MOBILE_NUMBER = "own_Mobile_Number";
    private String USER_ID = "user_Id";
    private String GUN_ID = "gun_Id";
    private String USER_NAME = "user_Name";
    private String IWCODE = "iwcode";
    private String APPSIGN = "appSign";

    protected CPlusLoginResultSharePreference(String name, Context context) {
        super(name, context);
    }

    /**
     * Later calls ignore their context argument and return the instance created by the first call.
     */
    public static CPlusLoginResultSharePreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CPlusLoginResultSharePreference(CPLUS_LOGIN_RESULT_SP_NAME, context);
        }
        return mInstance;
    }

    /**
     * Builds a new bean from the four security keys, so fields never saved come back as "".
     */
    public SecurityOther getSecurityOther() {
        SecurityOther securityOther = new SecurityOther();
        securityOther.setSecurityEnable(getSecurityEnable());
        securityOther.setSecurityIpAddress(getSecurityIPAddress());
        securityOther.setSecurityName(getSecurityName());
        securityOther.setSecurityPort(getSecurityPort());
        return securityOther;
    }

    public void saveSecurityOther(SecurityOther securityOther) {
        saveSecurityEnable(securityOther.getSecurityEnable());
        saveSecurityIPAddress(securityOther.getSecurityIpAddress());
        saveSecurityName(securityOther.getSecurityName());
        saveSecurityPort(securityOther.getSecurityPort());
    }

    /**
     * `userId` here is only the part saved before "@", not the full id passed to
     * `saveAccountInfo`.
     */
    public AccountInfo getAccountInfo() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setDeptId(getDeptId());
        accountInfo.setFirstOrNewPass(getFirstOrNewPass());
        accountInfo.setMinLenPass(getMinLenPass());
        accountInfo.setOwnMobileNumber(getOwnMobileNumber());
        accountInfo.setUserId(getUserId());
        accountInfo.setUserName(getUserName());
        accountInfo.setDeptName(getDEPT_NAME());

        return accountInfo;
    }

    public void saveAccountInfo(AccountInfo accountInfo) {
        saveDeptId(accountInfo.getDeptId());
        saveFirstOrNewPass(accountInfo.getFirstOrNewPass());
        saveMinLenPass(accountInfo.getMinLenPass());
        saveOwnMobileNumber(accountInfo.getOwnMobileNumber());

        // "u1@g2" stores user_Id "u1" and gun_Id "g2". Without "@", reading index 1 throws, and
        // the catch stores the whole id under both keys. A null id throws before any save, and the
        // catch then saves null to both keys.
        try {
            String[] userIds = accountInfo.getUserId().split("@");
            saveUserId(userIds[0]);
            saveGUId(userIds[1]);
        } catch (Exception e) {
            e.printStackTrace();
            saveUserId(accountInfo.getUserId());
            saveGUId(accountInfo.getUserId());
        }
        saveUserName(accountInfo.getUserName());
        saveDEPT_NAME(accountInfo.getDeptName());
    }


    public String getIwcode() {
        return getString(IWCODE, "");
    }

    public void saveIwcode(String iwcode) {
        saveString(IWCODE, iwcode);
    }

    public String getSecurityEnable() {
        return getString(SECURITY_ENABLE, "");
    }

    public void saveSecurityEnable(String securityEnable) {
        saveString(SECURITY_ENABLE, securityEnable);
    }

    public String getSecurityIPAddress() {
        return getString(SECURITY_IPADDRESS, "");
    }

    public void saveSecurityIPAddress(String securityIPAddress) {
        saveString(SECURITY_IPADDRESS, securityIPAddress);
    }

    public String getSecurityName() {
        return getString(SECURITY_NAME, "");
    }

    public void saveSecurityName(String securityName) {
        saveString(SECURITY_NAME, securityName);
    }

    public String getSecurityPort() {
        return getString(SECURITY_PORT, "");
    }

    public void saveSecurityPort(String securityPort) {
        saveString(SECURITY_PORT, securityPort);
    }

    public String getDeptId() {
        return getString(DEPT_ID, "");
    }

    public String getAppSign() {
        return getString(APPSIGN, "");
    }

    public void setAppSign(String appSign) {
        saveString(APPSIGN, appSign);
    }


    public void saveDeptId(String deptId) {
        saveString(DEPT_ID, deptId);
    }

    public String getFirstOrNewPass() {
        return getString(FIRST_OR_NEW_PASS, "");
    }

    public void saveFirstOrNewPass(String firstOrNewPass) {
        saveString(FIRST_OR_NEW_PASS, firstOrNewPass);
    }

    public String getMinLenPass() {
        return getString(MIN_LENPASS, "");
    }

    public void saveMinLenPass(String minLenPass) {
        saveString(MIN_LENPASS, minLenPass);
    }

    public String getOwnMobileNumber() {
        return getString(OWN_MOBILE_NUMBER, "");
    }

    public void saveOwnMobileNumber(String ownMobileNumber) {
        saveString(OWN_MOBILE_NUMBER, ownMobileNumber);
    }

    public String getUserId() {
        return getString(USER_ID, "");
    }

    public void saveUserId(String userId) {
        saveString(USER_ID, userId);
    }

    public void saveDEPT_NAME(String dept_name) {
        saveString(DEPT_NAME, dept_name);
    }

    public String getUserName() {
        return getString(USER_NAME, "");
    }

    public String getDEPT_NAME() {
        return getString(DEPT_NAME, "");
    }

    public void saveUserName(String userName) {
        saveString(USER_NAME, userName);
    }

    public void saveGUId(String gunId) {
        saveString(GUN_ID, gunId);
    }

    public String getGUID() {
        return getString(GUN_ID, "");
    }


    /**
     * The key is the given user id itself rather than a fixed key, so each user has its own flag
     * in the same file.
     */
    public void saveActivationStatus(String userOnlyID, boolean activated) {
        saveBoolean(userOnlyID, activated);
    }

    /**
     * A user never saved here reads as not activated.
     */
    public boolean getIsActivation(String userOnlyID) {
        return getBoolean(userOnlyID, false);
    }


}
