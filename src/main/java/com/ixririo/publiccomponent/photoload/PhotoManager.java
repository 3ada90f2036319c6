package com.ixririo.publiccomponent.photoload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads story pictures off the main thread into image views, with a memory cache. A view shows
 * the picture only if it was not given another one meanwhile; a failed load leaves the view as it is.
 */
public class PhotoManager {
    public enum DefaultPhotoType { storyPhoto, headPhoto }

    public enum PhotoShapeType { quadrate, round }

    private static final PhotoManager instance = new PhotoManager();
    /**
     * Bounded at 8 MiB of bitmap bytes, not by entry count. A 1000×1000 ARGB_8888 bitmap takes
     * 4,000,000 bytes, so a third one evicts the oldest.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * At most three downloads run at once; the rest wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static PhotoManager getInstance() {
        return instance;
    }

    public void loadPhoto(ImageView view, String url, DefaultPhotoType type, PhotoShapeType shape) {
        loadPhotoByID(view, url, url, type, shape);
    }

    /** id names the picture in the cache (the url when the same picture may come from several). */
    public void loadPhotoByID(final ImageView view, final String id, final String url, DefaultPhotoType type, PhotoShapeType shape) {
        // An empty url leaves the view and its tag as they were, so an earlier load for that view
        // can still land.
        if (url == null || url.length() == 0) {
            return;
        }
        final String key = id == null ? url : id;
        Bitmap cached = cache.get(key);
        // The tag is set before any return, so a late download of the view's previous key is
        // ignored.
        view.setTag(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A download that fails or cannot be decoded gives null; the view keeps its
                // picture and nothing is cached.
                final Bitmap bmp = download(url);
                if (bmp == null) {
                    return;
                }
                // Cached even if the view has moved on, so the next request for this key skips the
                // download.
                cache.put(key, bmp);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shown only if the view was not given another key in the meantime.
                        if (key.equals(view.getTag())) {
                            view.setImageBitmap(bmp);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 seconds each for connect and read; a timeout ends in null like any other failure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
