/* Stand-in for the Zoom meeting SDK (conference status, native in the SDK). */
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    private boolean confLocked;
    private long myUserId = -1;

    public boolean isConfLocked() { return confLocked; }
    public boolean isMyself(long userId) { return userId == myUserId; }
}
