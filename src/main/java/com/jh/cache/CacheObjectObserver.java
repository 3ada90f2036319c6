package com.jh.cache;

/**
 * Callbacks are delivered on the main thread by CacheController.
 */
public interface CacheObjectObserver {
	public void update(CacheState cacheState);
	
	public void error(String error);
	

}
