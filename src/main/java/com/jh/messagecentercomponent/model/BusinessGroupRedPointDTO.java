package com.jh.messagecentercomponent.model;

/**
 * Red point state for one item and user; the fields map to BusinessGroupRedPointContacts.
 */
public class BusinessGroupRedPointDTO {
    private String itemId;

    private int readStatus;
    
    private int unReadCount;

    private String loginUserId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
    
    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getLoginUserId() {
        return loginUserId;
    }
    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

}
