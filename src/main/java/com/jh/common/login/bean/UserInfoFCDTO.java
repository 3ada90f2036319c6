/*
 * Carries an account, account source, auth code, phone number, third-party key and a registration
 * flag, each passed in and out unchanged by a getter and setter with no checks.
 */
package com.jh.common.login.bean;

public class UserInfoFCDTO {
    /**
     * Fields start with a capital letter, so any serializer that reads field names directly sees
     * these exact keys.
     */
    private String Account;//账号名
    private String AccountSrc;
    private String AuthCode;
    private String TelPhone;
    private String ThirdKey;
    /**
     * Primitive int, so it reads 0 when never set and can never be null.
     */
    private int IsRegister;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public String getThirdKey() {
        return ThirdKey;
    }

    public void setThirdKey(String thirdKey) {
        ThirdKey = thirdKey;
    }

    public String getAccountSrc() {
        return AccountSrc;
    }

    public void setAccountSrc(String accountSrc) {
        AccountSrc = accountSrc;
    }

    public int getIsRegister() {
        return IsRegister;
    }

    public void setIsRegister(int isRegister) {
        IsRegister = isRegister;
    }
}
