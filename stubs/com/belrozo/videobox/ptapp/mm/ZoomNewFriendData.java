/* Stand-in for the Zoom meeting SDK (pending contact requests, native in the SDK): a request that arrives
 * (receiveRequest) is kept until answered and announced to the messenger's listeners. */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import java.util.ArrayList;
import java.util.List;

public class ZoomNewFriendData {
    private final List<ZoomBuddy> requests = new ArrayList<ZoomBuddy>();
    private final List<String> messages = new ArrayList<String>();

    public void receiveRequest(String jid, String screenName, String message) {
        requests.add(new ZoomBuddy(jid, screenName, null));
        messages.add(message);
        ZoomMessengerUI.getInstance().notifySubscribeRequest(jid, message);
    }

    boolean removeRequest(String jid) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).getJid().equals(jid)) {
                requests.remove(i);
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    public int getPendingRequestCount() { return requests.size(); }

    public ZoomBuddy getPendingRequestAt(int index, SubscribeRequestInfo info) {
        if (index < 0 || index >= requests.size()) return null;
        if (info != null) info.message = messages.get(index);
        return requests.get(index);
    }
}
