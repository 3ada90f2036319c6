package com.jh.cache;

/**
 * Fetch states kept on each soft entry; getObject skips a new fetch while an entry is FETCHING.
 */
public class CacheConstants {

	public static final int STATE_FETCHING =1;
	public static final int STATE_FETCHSUCCESS =0;
	public static final int STATE_FETCHFAIL = -1;
	public static final String SHAREDPREFERERENCETAG="cacheSharedpreference";
}
