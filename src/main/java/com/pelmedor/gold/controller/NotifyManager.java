package com.pelmedor.gold.controller;

import java.util.HashMap;
import java.util.Map;

/** The notification shown last for each earn-method app, so a newer one replaces it. */
public class NotifyManager {
    /**
     * Keyed by app code; a null code is a valid key of its own.
     */
    private static final Map<String, Integer> ids = new HashMap<String, Integer>();

    /** -1 when the app has no notification shown. */
    public static synchronized int getNotifyId(String appCode) {
        Integer id = ids.get(appCode);
        return id == null ? -1 : id;
    }

    /**
     * Replaces any earlier id for the same app code.
     */
    public static synchronized void setNotifyIds(String appCode, int id) {
        ids.put(appCode, id);
    }
}
