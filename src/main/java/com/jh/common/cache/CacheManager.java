package com.jh.common.cache;

import com.jh.common.app.application.AppSystem;

/** Gives the app-wide caches. */
public class CacheManager {
	private static final CacheManager instance = new CacheManager();

	public static CacheManager getInstance() {
		return instance;
	}

	/**
	 * Returns the same FileCache every time; the context counts only on the very first call.
	 */
	public FileCache getFileCache() {
		return FileCache.getInstance(AppSystem.getInstance().getContext());
	}
}
