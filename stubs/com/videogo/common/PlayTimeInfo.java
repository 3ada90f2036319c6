/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (PlayTimeInfo): timestamps of the steps of starting a play, for diagnostics. */
package com.videogo.common;

public class PlayTimeInfo {
    private long typeTime, headerTime, bodyTime, decodeTime, totalTime;

    public void setTypeTime() { typeTime = System.currentTimeMillis(); }
    public void setHeaderTime() { headerTime = System.currentTimeMillis(); }
    public void setBodyTime() { bodyTime = System.currentTimeMillis(); }
    public void setDecodeTime() { decodeTime = System.currentTimeMillis(); }
    public void setTotalTime() { totalTime = System.currentTimeMillis() - typeTime; }
    public long getTotalTime() { return totalTime; }
}
