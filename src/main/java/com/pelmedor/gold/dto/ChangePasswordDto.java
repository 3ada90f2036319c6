package com.pelmedor.gold.dto;

/** Answer of ChangePassword: Code 0 done, -2 wrong old password, anything else failed. */
public class ChangePasswordDto {
    /**
     * Callers must tell -2 apart from other failures to report a wrong old password.
     */
    private int Code;
    private String Message;

    public int getCode() { return Code; }
    public void setCode(int code) { Code = code; }
    public String getMessage() { return Message; }
}
