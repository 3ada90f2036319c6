package com.ixririo.publiccomponent.ad.controller;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad loading tasks of the story screens, one after another off the main thread. */
public class ADManager {
    private static ADManager instance;
    /**
     * One thread, so the ad tasks run one at a time in the order given.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The context is not used; one instance serves every caller.
     */
    public static synchronized ADManager getInstance(Context context) {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    public void execLoadADsTask(Runnable task) {
        executor.execute(task);
    }
}
