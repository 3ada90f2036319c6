/* Stand-in for the Zoom meeting SDK (a webinar attendee row). */
package com.belrozo.videobox.view;

import java.io.Serializable;

public class WebinarAttendeeItem implements Serializable {
    public String jid;
    public String name;
    private boolean haisedHand;

    public boolean isHaisedHand() { return haisedHand; }
}
