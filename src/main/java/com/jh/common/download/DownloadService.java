package com.jh.common.download;

import android.os.Handler;
import android.os.Looper;

import com.jh.common.app.application.AppSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP in a queue of worker threads. Listeners hear progress and the result
 * on the main thread; global listeners hear every download. Finished files are recorded in
 * DownloadDBCache.
 */
public class DownloadService {
	private static DownloadService instance;
	private final ExecutorService executor;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One-element arrays serve as stop flags shared by stopDownload and the worker; a second task
	 * with the same key replaces the first one's flag.
	 */
	private final Map<String, boolean[]> stopFlags = new ConcurrentHashMap<String, boolean[]>();
	/**
	 * Copy-on-write, so listeners can be added or removed while a notification is iterating over
	 * them.
	 */
	private final List<GlobalDownLoadListener> globalListeners = new CopyOnWriteArrayList<GlobalDownLoadListener>();

	private DownloadService(int threads) {
		executor = Executors.newFixedThreadPool(threads);
	}

	public static synchronized DownloadService getInstance() {
		if (instance == null) {
			// The shared queue runs three downloads at once; newDownLoadQueue makes queues
			// independent of it.
			instance = new DownloadService(3);
		}
		return instance;
	}

	/** A separate queue running at most the given number of downloads at once. */
	public static DownloadService newDownLoadQueue(int threads) {
		return new DownloadService(threads);
	}

	public void addGlobalListener(GlobalDownLoadListener listener) {
		if (listener != null && !globalListeners.contains(listener)) {
			globalListeners.add(listener);
		}
	}

	public void removeGlobalListener(GlobalDownLoadListener listener) {
		globalListeners.remove(listener);
	}

	public void executeDownloadTask(String url, String savePath) {
		executeAdvanceDownloadTask(url, savePath, null, null, null, false, 1);
	}

	public void executeDownloadTask(String url, String savePath, DownloadListener listener) {
		executeAdvanceDownloadTask(url, savePath, listener, null, null, false, 1);
	}

	/** Like executeDownloadTask, but tries up to three times. */
	public void executeRetryDownloadTask(String url, String savePath, DownloadListener listener) {
		executeAdvanceDownloadTask(url, savePath, listener, null, null, false, 3);
	}

	public void executeAdvanceDownloadTask(String url, String savePath, DownloadListener listener) {
		executeAdvanceDownloadTask(url, savePath, listener, null, null, false, 1);
	}

	/** A download known by id (global listeners are told the id instead of the URL). */
	public void executeAdvanceDownloadTask(String url, String savePath, String id, DownloadListener listener) {
		executeAdvanceDownloadTask(url, savePath, listener, id, null, false, 1);
	}

	/**
	 * Downloads url to savePath. id names the download for global listeners and stopDownloadById
	 * (the URL when null); when mimeTypes are given, the answer's content type must be one of them; deleteOld
	 * drops an existing file first, else a complete recorded copy is reported at once.
	 */
	public void executeAdvanceDownloadTask(final String url, final String savePath, final DownloadListener listener,
			String id, final String[] mimeTypes, final boolean deleteOld, final int tryTimes) {
		final String key = id == null ? url : id;
		final boolean[] stop = new boolean[1];
		stopFlags.put(key, stop);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				Exception error = null;
				// At least one try even when tryTimes is 0 or less; a stop ends the retries.
				for (int i = 0; i < Math.max(1, tryTimes) && !stop[0]; i++) {
					try {
						download(key, url, savePath, listener, mimeTypes, deleteOld, stop);
						error = null;
						break;
					} catch (Exception e) {
						error = e;
					}
				}
				// Removed before notifying, so calling stopDownload after this point has no
				// effect.
				stopFlags.remove(key);
				// A stop wins over success: a download that completed but had its flag set before
				// this check still reports failure.
				if (stop[0]) {
					error = new IOException("download stopped");
				}
				if (error == null) {
					notifySuccess(key, url, savePath, listener);
				} else {
					notifyFailed(key, url, error, listener);
				}
			}
		});
	}

	private void download(final String key, String url, String savePath, final DownloadListener listener,
			String[] mimeTypes, boolean deleteOld, boolean[] stop) throws IOException {
		File file = new File(savePath);
		DownloadDBCache cache = DownloadDBCache.getInstance(AppSystem.getInstance().getContext());
		if (deleteOld && file.exists()) {
			file.delete();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s between reads; either timeout throws an IOException and counts
		// as one try.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			String type = connection.getContentType();
			// A missing content type passes; matching is by prefix, so "image/" accepts
			// "image/png".
			if (mimeTypes != null && type != null && !matches(type, mimeTypes)) {
				throw new IOException("unexpected content type " + type);
			}
			String modified = connection.getHeaderField("Last-Modified");
			DownloadDBCache.QueryResult recorded = cache.queryCache(url, savePath, modified);
			// Skipped only when the file exists and its record is complete with an unchanged
			// Last-Modified; success is still reported.
			if (!deleteOld && file.exists() && recorded.hasCache && !recorded.isChange
					&& recorded.status == DownloadDBCache.STATUS_DONE) {
				return;
			}
			// -1 when the server sends no length; listeners receive it unchanged.
			final float allSize = connection.getContentLength();
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.setDownAllSize(allSize);
					}
					for (GlobalDownLoadListener global : globalListeners) {
						global.setDownloadAllSize(key, allSize);
					}
				}
			});
			// Marked running before any bytes are written, so an interrupted download leaves
			// status 1 and is fetched again next time.
			cache.save(url, savePath, modified, DownloadDBCache.STATUS_RUNNING);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				float done = 0;
				while ((read = in.read(buffer)) != -1) {
					// Checked after each read, so a stop takes effect at the next chunk, or after
					// the 30 s read timeout if the stream stalls.
					if (stop[0]) {
						throw new IOException("download stopped");
					}
					out.write(buffer, 0, read);
					done += read;
					final float downloaded = done;
					// One main-thread post per read: a 1 MB file gives at least 128 posts, more if
					// reads return fewer than 8192 bytes.
					post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.setDownloadedSize(downloaded);
							}
							for (GlobalDownLoadListener global : globalListeners) {
								global.setDownloadedSize(key, downloaded);
								global.setDownloadedSize(key, downloaded, allSize);
							}
						}
					});
				}
			} finally {
				out.close();
				in.close();
			}
			// Marked complete only after the streams have closed without error.
			cache.save(url, savePath, modified, DownloadDBCache.STATUS_DONE);
		} finally {
			connection.disconnect();
		}
	}

	private static boolean matches(String type, String[] mimeTypes) {
		for (String mimeType : mimeTypes) {
			if (mimeType != null && type.startsWith(mimeType)) {
				return true;
			}
		}
		return false;
	}

	private void post(Runnable runnable) {
		handler.post(runnable);
	}

	private void notifySuccess(final String key, final String url, final String savePath, final DownloadListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.success(url, savePath);
				}
				for (GlobalDownLoadListener global : globalListeners) {
					global.success(key, savePath);
				}
			}
		});
	}

	private void notifyFailed(final String key, final String url, final Exception e, final DownloadListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.failed(url, e);
				}
				for (GlobalDownLoadListener global : globalListeners) {
					global.failed(key, e);
				}
			}
		});
	}

	/** Stops the download of the URL (or id); its listener is told it failed. */
	public void stopDownload(String url) {
		// Looks up by key, which is the id when one was given, so a download started with an id
		// cannot be found by its URL.
		boolean[] stop = stopFlags.get(url);
		if (stop != null) {
			stop[0] = true;
		}
	}

	public void stopDownloadById(String id) {
		stopDownload(id);
	}
}
