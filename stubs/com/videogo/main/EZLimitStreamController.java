/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (EZLimitStreamController): limits how long a shared stream plays; it has nothing to limit here. */
package com.videogo.main;

import android.content.Context;

public class EZLimitStreamController {
    public interface LimitStreamOps {
        void onLimitStream();
    }

    private int limitDialogTime, limitTime;
    private boolean limitSwitch;

    public EZLimitStreamController(Context context, LimitStreamOps ops) {}
    public EZLimitStreamController setLimitDialogTime(int ms) { limitDialogTime = ms; return this; }
    public EZLimitStreamController setLimitTime(int ms) { limitTime = ms; return this; }
    public EZLimitStreamController setLimitSwitch(boolean on) { limitSwitch = on; return this; }
    public void stopLimitTimer() {}
}
