/* Stand-in for the Zoom meeting SDK (ZoomMessenger, native in the SDK). */
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessenger {
    public ZoomNewFriendData getNewFriendData() { return null; }
    public boolean ackBuddySubscribe(String jid, boolean accept) { return false; }
}
