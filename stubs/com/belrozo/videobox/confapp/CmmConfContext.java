/* Stand-in for the Zoom meeting SDK (conference context, native in the SDK): meeting limits. */
package com.belrozo.videobox.confapp;

public class CmmConfContext {
    private int participantLimit;

    public int getParticipantLimit() { return participantLimit; }
}
