/* Stand-in for the Zoom meeting SDK (webinar raise-hand API, native in the SDK): no meeting is joined here, so it fails. */
package com.belrozo.videobox.confapp;

public class ZoomRaiseHandInWebinar {
    public boolean lowerHand(String jid) { return false; }
}
