/* Stand-in for the WePay payment SDK (com.talrinor.maframe): an in-memory bitmap cache bounded by bytes. */
package com.talrinor.maframe.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageMemoryCache extends LruCache<String, Bitmap> {
    public ImageMemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
