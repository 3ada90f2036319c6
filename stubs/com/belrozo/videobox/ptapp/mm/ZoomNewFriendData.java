/* Stand-in for the Zoom meeting SDK (pending contact requests, native in the SDK). */
package com.belrozo.videobox.ptapp.mm;

public class ZoomNewFriendData {
    public int getPendingRequestCount() { return 0; }
    public ZoomBuddy getPendingRequestAt(int index, SubscribeRequestInfo info) { return null; }
}
