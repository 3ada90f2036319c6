/* Stand-in for the Zoom meeting SDK (an address book row). */
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public class IMAddrBookItem {
    private String jid, screenName, accountEmail;

    public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
        if (buddy == null) return null;
        IMAddrBookItem item = new IMAddrBookItem();
        item.jid = buddy.getJid();
        item.screenName = buddy.getScreenName();
        item.accountEmail = buddy.getEmail();
        return item;
    }

    public String getJid() { return jid; }
    public void setJid(String v) { jid = v; }
    public String getScreenName() { return screenName; }
    public void setScreenName(String v) { screenName = v; }
    public void setAccoutEmail(String v) { accountEmail = v; }
}
