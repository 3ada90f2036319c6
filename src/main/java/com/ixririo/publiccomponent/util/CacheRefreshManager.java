package com.ixririo.publiccomponent.util;

import java.util.HashMap;
import java.util.Map;

/** Remembers when a category's stories were last fetched; a list older than MAX_AGE is fetched again. */
public class CacheRefreshManager {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
     */
    static final long MAX_AGE = 30 * 60 * 1000;
    private static final CacheRefreshManager instance = new CacheRefreshManager();
    private final Map<String, Long> refreshed = new HashMap<String, Long>();

    public static CacheRefreshManager getInstance() {
        return instance;
    }

    private static String key(String userId, String categoryId) {
        return categoryId;
    }

    public synchronized void refresh_CategoryStorys(String userId, String categoryId) {
        refreshed.put(key(userId, categoryId), System.currentTimeMillis());
    }

    public synchronized boolean needRefresh_CategoryStorys(String userId, String categoryId) {
        Long at = refreshed.get(key(userId, categoryId));
        // A category never fetched needs a fetch. The times are kept only in memory, so each new
        // process fetches every list once.
        return at == null || System.currentTimeMillis() - at > MAX_AGE;
    }
}
