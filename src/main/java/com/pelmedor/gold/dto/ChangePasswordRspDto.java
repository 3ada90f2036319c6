package com.pelmedor.gold.dto;

/** Request to set or change the gold password (MD5 of each); OldPwd is null when setting the first one. */
public class ChangePasswordRspDto {
    private String UserId;
    /**
     * Hashes are sent, never the plain passwords.
     */
    private String OldPwd;
    private String NewPwd;

    public String getUserId() { return UserId; }
    public void setUserId(String userId) { UserId = userId; }
    public String getOldPwd() { return OldPwd; }
    public void setOldPwd(String oldPwd) { OldPwd = oldPwd; }
    public String getNewPwd() { return NewPwd; }
    public void setNewPwd(String newPwd) { NewPwd = newPwd; }
}
