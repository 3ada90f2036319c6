/*
 * Stand-in for SDL's org.libsdl.app.SDLActivity with its native SDL/ffmpeg player: the native
 * player is not here, so nothing opens or plays; the player loop returns at once (the wrapper then
 * reports that playback stopped) and position and duration stay 0.
 */
package org.libsdl.app;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

public class SDLActivity {
    public Handler handler;
    public Context context;
    public SurfaceView surfaceView;
    private int fullscreenMode = 0;
    private boolean paused = true;

    public void PlayerInit(String[] args) {}
    public void nativeInit() {}
    public void PlayerPrepare(String url) {}
    public void PlayerMain() {}
    public void PlayerReopenScreen() {}
    public int PlayerGetDuration() { return 0; }
    public int PlayergetCurrentPosition() { return 0; }
    public int PlayerIsPlay() { return 0; }
    public void PlayerSeekTo(int msec) {}
    public void PlayerPause() { paused = !paused; }
    public void PlayerToggleFullScreen() { fullscreenMode = fullscreenMode == 0 ? 1 : 0; }
    public void PlayerSetFullscreenMode(int mode) { fullscreenMode = mode; }
    public int PlayerGetFullscreenMode() { return fullscreenMode; }
    public void nativePause() {}
    public void nativeResume() {}
    public void nativeQuit() {}
    public void onNativeResize(int width, int height, int format) {}
    public void onNativeTouch(int touchDevId, int pointerFingerId, int action, float x, float y, float pressure) {}
}
