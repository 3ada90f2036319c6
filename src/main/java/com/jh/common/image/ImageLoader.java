package com.jh.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.cache.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads an image from a URL or a local path into an ImageView on a background thread. Downloads
 * are kept in the file cache and decoded bitmaps in the memory cache. The view shows the default
 * image until its own (latest) request is done.
 */
public class ImageLoader {
	/**
	 * Shared instance made by getInstance. The constructor is public, so other instances can
	 * exist, each with its own pool and maps; cancelLoad reaches only this one.
	 */
	private static ImageLoader instance;
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * At most three images download or decode at once; further requests queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys, so a pending request does not keep a discarded view alive. viewUrls holds the key
	 * of each view's latest request. Both maps are guarded by this.
	 */
	private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	private final Map<ImageView, Future<?>> viewTasks = new WeakHashMap<ImageView, Future<?>>();
	private final Object scrollLock = new Object();
	private boolean scrolling;
	private boolean wifiOnly;

	public ImageLoader(Context context) {
		// The application context is kept so the long-lived loader holds no activity.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public static void load(Context context, ImageView imageView, String url, int defaultResId) {
		getInstance(context).display(imageView, url, defaultResId, 0, 0);
	}

	/** Loads the image scaled down to about width x height pixels. */
	public static void load(Context context, ImageView imageView, String url, int defaultResId, int width, int height) {
		getInstance(context).display(imageView, url, defaultResId, width, height);
	}

	public void load1(ImageView imageView, String url, int defaultResId) {
		display(imageView, url, defaultResId, 0, 0);
	}

	/** Drops the pending request of the view, so a late result does not replace its image. */
	public static void cancelLoad(ImageView imageView) {
		if (instance != null) {
			instance.cancel(imageView);
		}
	}

	private synchronized void cancel(ImageView imageView) {
		viewUrls.remove(imageView);
		Future<?> task = viewTasks.remove(imageView);
		if (task != null) {
			task.cancel(false);
		}
	}

	/**
	 * Touches the view directly, so it must be called on the main thread.
	 */
	private void display(final ImageView imageView, final String url, int defaultResId, final int width, final int height) {
		if (imageView == null) {
			return;
		}
		// Cancelling first makes any late result of an older request for this view be ignored.
		cancel(imageView);
		if (url == null || url.trim().length() == 0) {
			if (defaultResId != 0) {
				imageView.setImageResource(defaultResId);
			}
			return;
		}
		final String key = url + "#" + width + "x" + height;
		Bitmap cached = MemoryCache.getInstance(context).get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// A cache hit skips the default image; it shows only while a load is pending.
		if (defaultResId != 0) {
			imageView.setImageResource(defaultResId);
		}
		synchronized (this) {
			viewUrls.put(imageView, key);
			viewTasks.put(imageView, executor.submit(new Runnable() {
				@Override
				public void run() {
					// Queued tasks hold here while a list scrolls.
					waitWhileScrolling();
					final Bitmap bitmap = getBitmap(url, width, height);
					if (bitmap == null) {
						return;
					}
					// Cached even if the view has since moved on, so a later request can use it.
					MemoryCache.getInstance(context).put(key, bitmap);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							synchronized (ImageLoader.this) {
								// The view may have been cancelled or given another URL since;
								// only its latest request may set the image.
								if (!key.equals(viewUrls.get(imageView))) {
									return;
								}
								viewUrls.remove(imageView);
								viewTasks.remove(imageView);
							}
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}));
		}
	}

	/** Downloads the image into the file cache ahead of use. */
	public void preLoadImage(final String url, final int width, final int height) {
		executor.submit(new Runnable() {
			@Override
			public void run() {
				getLocalFile(url);
			}
		});
	}

	/** When on, images are downloaded only over Wi-Fi (files already cached still show). */
	public void setWifiLoader(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	private boolean isWifi() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** While the user scrolls a list, queued loads wait. */
	public void setScroll(boolean scroll) {
		synchronized (scrollLock) {
			scrolling = scroll;
			if (!scroll) {
				// Wakes every waiting load once scrolling stops.
				scrollLock.notifyAll();
			}
		}
	}

	private void waitWhileScrolling() {
		synchronized (scrollLock) {
			while (scrolling) {
				try {
					scrollLock.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait, and the load goes on.
					return;
				}
			}
		}
	}

	/** Cancels every pending load, frees the memory cache and deletes the downloaded files of the file cache. */
	public void clearCache() {
		getInstance(context).clearLoad();
		for (FileCache.FileEnum type : FileCache.FileEnum.values()) {
			// Each cache folder is the app directory path followed by the enum value's text.
			deleteFiles(new File(AppSystem.getInstance().getAppDirPath() + type));
		}
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteFiles(file);
				}
				// Subdirectories are emptied first, since File.delete fails on a non-empty
				// directory.
				file.delete();
			}
		}
	}

	/** Cancels every pending load and frees the memory cache. */
	public synchronized void clearLoad() {
		for (Future<?> task : viewTasks.values()) {
			task.cancel(false);
		}
		viewTasks.clear();
		viewUrls.clear();
		MemoryCache.getInstance(context).clear();
	}

	/** Cancels the pending loads of the views that belong to the given screen. */
	public synchronized void clearTmpImageView(Context owner) {
		Iterator<ImageView> views = viewUrls.keySet().iterator();
		while (views.hasNext()) {
			ImageView view = views.next();
			// Only views whose context is exactly owner are dropped; views of other screens keep
			// loading.
			if (view.getContext() == owner) {
				Future<?> task = viewTasks.remove(view);
				if (task != null) {
					task.cancel(false);
				}
				views.remove();
			}
		}
	}

	public int getScreenWidth() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	private File getLocalFile(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			File file = new File(url.startsWith("file://") ? url.substring(7) : url);
			return file.exists() ? file : null;
		}
		File file = new File(FileCache.getInstance(context).getLocalFileAbsoluteName(url, FileCache.FileEnum.IMAGE));
		// An empty cache file counts as missing and is fetched again.
		if (file.exists() && file.length() > 0) {
			return file;
		}
		if (wifiOnly && !isWifi()) {
			return null;
		}
		// Data goes to a .part file and is renamed only when complete, so a broken download never
		// leaves a partial file at the cache path.
		File part = new File(file.getAbsolutePath() + ".part");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			// Any status other than 200 yields no image.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			return part.renameTo(file) ? file : null;
		} catch (Exception e) {
			part.delete();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Null when the file is missing, cannot be fetched, or does not decode.
	 */
	public Bitmap getBitmap(String url, int width, int height) {
		File file = getLocalFile(url);
		if (file == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A width or height of 0 or less decodes at full size.
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			int sample = 1;
			// Doubles the sample while both sides stay at least the target. E.g. 2000x1500 for
			// 400x300 gives 4, decoding at 500x375.
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			// Fresh options, so inJustDecodeBounds is off for the real decode.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
