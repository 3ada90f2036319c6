/*
 * Provides one shared image memory cache sized from the device's per-app memory class. It is built
 * on the first getInstance call, which needs WePayUtils.sAppContext to be set already.
 */
package com.talrinor.wepay.cache;

import android.app.ActivityManager;
import android.content.Context;

import com.talrinor.maframe.cache.ImageMemoryCache;
import com.talrinor.wepay.core.WePayUtils;

public final class ImageCache extends ImageMemoryCache {

	// Lazily created singleton sized to a quarter of the app's memory class
	private static final class InstanceHolder {
		/**
		 * A memory class of 64 gives 64 * 1024 * 1024 / 4 = 16,777,216.
		 */
		public static ImageCache INSTANCE = new ImageCache( ( ((ActivityManager)WePayUtils.sAppContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()* 1024 * 1024) / 4);
	}

	private ImageCache(int maxSize) {
		super(maxSize);
	}

	public static ImageCache getInstance() {
		return InstanceHolder.INSTANCE;
	}
}
