/* Stand-in for the Zoom meeting SDK (a messenger contact, native in the SDK). */
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    private String jid, screenName, email;

    public ZoomBuddy() {}

    public ZoomBuddy(String jid, String screenName, String email) {
        this.jid = jid;
        this.screenName = screenName;
        this.email = email;
    }

    public String getJid() { return jid; }
    public String getScreenName() { return screenName; }
    public String getEmail() { return email; }
}
