/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (EZPlayerConfiguration): player settings given by the SDK layer. */
package com.videogo.realplay;

public class EZPlayerConfiguration {
    private int streamLimitTime;
    private boolean streamLimitSwitch;

    public int getStreamLimitTime() { return streamLimitTime; }
    public boolean getStreamLimitSwitch() { return streamLimitSwitch; }
}
