package com.jh.cache;

/**
 * Implemented as a static fetchValue, since CacheController invokes it reflectively on the class.
 */
public interface IFetchValue {
	void fetchValue(String strKey);
}
