/* Stand-in for the Zoom meeting SDK (a contact request's details). */
package com.belrozo.videobox.ptapp.mm;

public class SubscribeRequestInfo {
    public String message;
    public long time;
}
