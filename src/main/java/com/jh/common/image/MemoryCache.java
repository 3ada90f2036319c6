package com.jh.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded bitmaps kept in memory, by URL and size, up to an eighth of the heap. */
public class MemoryCache {
	private static MemoryCache instance;
	private final LruCache<String, Bitmap> cache;

	private MemoryCache() {
		// An eighth of the maximum heap, in bytes, capped to the int range LruCache takes. E.g. a
		// 256 MB heap gives 32 MB.
		int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counted in bytes to match the byte limit.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * context is not used; one cache serves the whole process.
	 */
	public static synchronized MemoryCache getInstance(Context context) {
		if (instance == null) {
			instance = new MemoryCache();
		}
		return instance;
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public void clear() {
		cache.evictAll();
	}

	/** Bytes held by the cached bitmaps. */
	public double getMemoryCacheSize() {
		return cache.size();
	}
}
