/*
 * Result event for promotion activity data, carrying a success flag and a failure message. The two
 * static strings are not read by any member here.
 */
package com.jh.qgp.goodsmine.event;

public class PromotionActiveEvent {
    public static String NO_DATA = "no_data";
    public static String AUTO_DATA = "auto_data";
    private boolean isSuccess;
    private String failedMsg;

    public void setFailedMsg(String failedMsg) {
        this.failedMsg = failedMsg;
    }

    public String getFailedMsg() {
        return failedMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
