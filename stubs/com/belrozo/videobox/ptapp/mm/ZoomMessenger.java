/* Stand-in for the Zoom meeting SDK (ZoomMessenger, native in the SDK): the account's pending contact requests and
 * buddies, in memory; answering a request takes it off the pending list, accepting makes a buddy. */
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

public class ZoomMessenger {
    private final ZoomNewFriendData newFriendData = new ZoomNewFriendData();
    private final List<String> buddies = new ArrayList<String>();

    public ZoomNewFriendData getNewFriendData() { return newFriendData; }

    public boolean ackBuddySubscribe(String jid, boolean accept) {
        if (!newFriendData.removeRequest(jid)) return false;
        if (accept) buddies.add(jid);
        return true;
    }

    public boolean isMyBuddy(String jid) { return buddies.contains(jid); }
}
