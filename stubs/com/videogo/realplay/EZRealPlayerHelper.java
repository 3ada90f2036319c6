/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (EZRealPlayerHelper): play stage names. */
package com.videogo.realplay;

public class EZRealPlayerHelper {
    public enum PlayStage { STOP_STAGE, START_STAGE, PLAY_STAGE }
}
