package com.ixririo.audiorecord.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts the seconds of a recording: once a second while running it reports the whole seconds
 * since init, less the paused time given to resetStartCallTime.
 */
public class CallTimer extends Handler {
    public interface OnTickListener {
        void onTickForCallTimeElapsed(long timeElapsed);
    }

    static final long INTERVAL = 1000;
    private final OnTickListener listener;
    private long startTime;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Whole seconds since start: 125400 ms gives 125. uptimeMillis does not advance in
            // deep sleep.
            listener.onTickForCallTimeElapsed((SystemClock.uptimeMillis() - startTime) / 1000);
            postDelayed(this, INTERVAL);
        }
    };

    public CallTimer(OnTickListener listener) {
        // Ticks run on the main thread, so the listener may update views.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void init() {
        // init stops any running tick; periodicUpdateTimer must be called again to report.
        cancelTimer();
        startTime = SystemClock.uptimeMillis();
    }

    /** Moves the start later by the time spent paused, in milliseconds. */
    public void resetStartCallTime(long delay) {
        startTime += delay;
    }

    public void periodicUpdateTimer() {
        // The running flag keeps a second call from posting a second tick.
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void cancelTimer() {
        running = false;
        removeCallbacks(tick);
    }
}
