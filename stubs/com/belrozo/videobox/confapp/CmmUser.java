/* Stand-in for the Zoom meeting SDK (a meeting participant, native in the SDK). */
package com.belrozo.videobox.confapp;

public class CmmUser {
    private boolean host, coHost;

    public CmmUser(boolean host) { this.host = host; }
    public boolean isHost() { return host; }
    public boolean isCoHost() { return coHost; }
}
