package com.jh.cache;

public interface IGetCacheCallback {
	/**
	 * Single callback, called with no arguments.
	 */
	void getCacheSuccess();
}
