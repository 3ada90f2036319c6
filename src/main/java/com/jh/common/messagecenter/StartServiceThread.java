/*
 * Thread carrying a cancel flag that service loops poll each pass; setting it never interrupts a
 * sleep.
 */
package com.jh.common.messagecenter;

public class StartServiceThread extends Thread {
    protected boolean cancelFlag = false;

    @Override
    public void run() {
        super.run();
    }

    public boolean isCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

}
