/* Stand-in for the Zoom meeting SDK (conference status, native in the SDK). */
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    private boolean confLocked;
    private long myUserId = -1;

    public CmmConfStatus(boolean locked) { confLocked = locked; }
    public boolean isConfLocked() { return confLocked; }
    void setConfLocked(boolean locked) { confLocked = locked; }
    public boolean isMyself(long userId) { return userId == myUserId; }
}
