/*
 * Keeps login state and remembered credentials in a preferences file named "cplus_sp", shared
 * through one lazily created instance. Booleans default to false and strings to "" when their key
 * is absent.
 */
package com.jh.common.utils;

import android.content.Context;

import com.jh.persistence.file.PreferencesWrapper;

public class CPlusSharePreference extends PreferencesWrapper {

    private static final String CPLUS_SP_NAME = "cplus_sp";
    private static CPlusSharePreference mInstance;

    private String IS_LOGIN = "is_login";
    private String LOGIN_ACCOUNT = "login_account";
    private String LOGIN_PASSENCRYPT = "login_passEncrypt";
    private String IS_REMBER_PASSWORD = "is_rember_password";
    private String IS_AUTO_LOGIN = "is_auto_login";

    protected CPlusSharePreference(String name, Context context) {
        super(name, context);
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static CPlusSharePreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CPlusSharePreference(CPLUS_SP_NAME, context);
        }
        return mInstance;
    }


    /**
     * Logging out clears only the login and auto-login flags. The saved account, encrypted
     * password, and remember-password flag stay in place for the next login screen.
     */
    public void logoutClear() {
        saveIsLogin(false);
        saveIsAutoLogin(false);
    }

    public void saveIsLogin(boolean isLogin) {
        saveBoolean(IS_LOGIN, isLogin);
    }

    public boolean getIsLogin() {
        return getBoolean(IS_LOGIN, false);
    }

    public void saveLoginAccount(String account) {
        saveString(LOGIN_ACCOUNT, account);
    }

    public String getLoginAccount() {
        return getString(LOGIN_ACCOUNT, "");
    }

    public void saveLoginPassEncrypt(String passEncrypt) {
        saveString(LOGIN_PASSENCRYPT, passEncrypt);
    }

    public String getLoginPassEncrypt() {
        return getString(LOGIN_PASSENCRYPT, "");
    }

    public void saveIsRemberPassword(boolean isRember) {
        saveBoolean(IS_REMBER_PASSWORD, isRember);
    }

    public boolean getIsRemberPassword() {
        return getBoolean(IS_REMBER_PASSWORD, false);
    }

    public void saveIsAutoLogin(boolean isAutoLogin) {
        saveBoolean(IS_AUTO_LOGIN, isAutoLogin);
    }

    public boolean getIsAutoLogin() {
        return getBoolean(IS_AUTO_LOGIN, false);
    }

}
