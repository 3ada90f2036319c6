package com.ixririo.publiccomponent.db;

import android.content.Context;

import com.jh.common.login.ILoginService;

import java.util.HashMap;
import java.util.Map;

/** The download state of the signed-in user's stories, read from the database for the story lists. */
public class DownloadDataObserver {
    private static DownloadDataObserver inst;
    private final DownloadDBService db;
    private Map<String, Integer> status = new HashMap<String, Integer>();

    private DownloadDataObserver(Context context) {
        db = new DownloadDBService(context);
        loadDBdata();
    }

    public static synchronized DownloadDataObserver getInst(Context context) {
        if (inst == null) {
            // Keeps the application context, never the caller's Activity, because the single
            // instance lives for the whole process.
            inst = new DownloadDataObserver(context.getApplicationContext());
        }
        return inst;
    }

    public void loadDBdata() {
        // Replaces the whole map with the rows of the last signed-in user, so it must be called
        // again after a sign-in or sign-out (MVPAPPInit does this).
        status = db.queryStatus(ILoginService.getIntance().getLastUserId());
    }

    public boolean isDownloaded(String storyId) {
        // No row means the story is neither downloaded nor downloading.
        Integer s = status.get(storyId);
        return s != null && s == DownloadDBService.STATUS_SUCCESS;
    }

    public boolean isDownloading(String storyId) {
        Integer s = status.get(storyId);
        // Any stored status other than STATUS_SUCCESS counts as downloading.
        return s != null && s != DownloadDBService.STATUS_SUCCESS;
    }
}
