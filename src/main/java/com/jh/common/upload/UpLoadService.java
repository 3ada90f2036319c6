package com.jh.common.upload;

import android.os.Handler;
import android.os.Looper;

import com.jh.common.app.application.AddressConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads files to the file server (multipart POST, field "file"). The server answers with the
 * stored file's path; listeners get the download prefix plus that path, on the main thread when
 * the upload runs in the background.
 */
public class UpLoadService {
	private static final String FILE_SERVICE = "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/";
	private static UpLoadService instance;
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Raised when an upload is queued or started. Lowered once per upload after its last try,
	 * whether that try succeeded or failed.
	 */
	private final AtomicInteger taskSize = new AtomicInteger();
	private String uploadServiceUrl;
	private String downloadPrefix;

	public static synchronized UpLoadService getInstance() {
		if (instance == null) {
			instance = new UpLoadService();
		}
		return instance;
	}

	/**
	 * A URL set through setUPLOAD_SERVICE_URL wins. Otherwise the URL is rebuilt from the file
	 * server address on every call, so a later address change is picked up.
	 */
	private String getUploadUrl() {
		return uploadServiceUrl != null ? uploadServiceUrl
				: AddressConfig.getInstance().getFileServerAddress() + FILE_SERVICE + "UploadFile";
	}

	private String getDownloadPrefix() {
		return downloadPrefix != null ? downloadPrefix
				: AddressConfig.getInstance().getFileServerAddress() + FILE_SERVICE + "GetFile?fileURL=";
	}

	public void setUPLOAD_SERVICE_URL(String url) {
		uploadServiceUrl = url;
	}

	public void setDownloadPREFIX(String prefix) {
		downloadPrefix = prefix;
	}

	/** Uploads waiting or running. */
	public int getTaskSize() {
		return taskSize.get();
	}

	/** Drops the uploads that have not started. */
	public synchronized void cancelAll() {
		// shutdownNow returns the tasks that never started. They will never lower taskSize
		// themselves, so they are subtracted here. Running uploads get an interrupt and lower the
		// count when they end.
		taskSize.set(taskSize.get() - executor.shutdownNow().size());
		// A fresh pool replaces the shut-down one so that later submits are accepted.
		executor = Executors.newFixedThreadPool(2);
	}

	public void executeUploadTask(String filePath, String fileName, UploadListener listener) {
		submit(filePath, fileName, null, listener, 1);
	}

	/** Uploads with up to three tries; guid names the upload to the server. */
	public void executeRetryUploadTask(String filePath, String fileName, String guid, UploadListener listener) {
		submit(filePath, fileName, guid, listener, 3);
	}

	/** Like executeRetryUploadTask, on the calling thread. */
	public void syncRetryUploadTask(String filePath, String fileName, String guid, UploadListener listener) {
		// Counted like a queued upload, so getTaskSize includes it. Its listener is called on this
		// thread, not posted to the main thread.
		taskSize.incrementAndGet();
		run(filePath, fileName, guid, listener, 3);
	}

	/**
	 * Synchronized with cancelAll, so it never submits to a pool that has just been shut down.
	 */
	private synchronized void submit(final String filePath, final String fileName, final String guid,
			final UploadListener listener, final int tries) {
		taskSize.incrementAndGet();
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// The wrapper is built on the worker thread, but its Handler is bound to the main
				// looper.
				UpLoadService.this.run(filePath, fileName, guid, onMainThread(listener), tries);
			}
		});
	}

	/** The listener called on the main thread, where its screens can be updated. */
	private static UploadListener onMainThread(final UploadListener listener) {
		if (listener == null) {
			return null;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		return new UploadListener() {
			@Override
			public void setUpAllSize(final float upAllSize) {
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.setUpAllSize(upAllSize);
					}
				});
			}

			@Override
			public void setUploadedSize(final float uploadedSize) {
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.setUploadedSize(uploadedSize);
					}
				});
			}

			@Override
			public void success(final String filePath, final String uploadSrc) {
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.success(filePath, uploadSrc);
					}
				});
			}

			@Override
			public void failed(final String filePath, final Exception e) {
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.failed(filePath, e);
					}
				});
			}
		};
	}

	private void run(String filePath, String fileName, String guid, UploadListener listener, int tries) {
		Exception error = null;
		String path = null;
		// Stops at the first try that returns a path. After all tries fail, error holds the last
		// exception. With 3 tries, two failures followed by a success report only the success.
		for (int i = 0; i < tries && path == null; i++) {
			try {
				path = upload(filePath, fileName, guid, listener);
			} catch (Exception e) {
				error = e;
			}
		}
		// Lowered before the listener runs.
		taskSize.decrementAndGet();
		if (listener == null) {
			return;
		}
		if (path != null) {
			// The listener gets the download prefix plus the server path, not the local file path.
			listener.success(filePath, getDownloadPrefix() + path);
		} else {
			listener.failed(filePath, error);
		}
	}

	private String upload(String filePath, String fileName, String guid, UploadListener listener) throws IOException {
		File file = new File(filePath);
		// A new boundary is made for each attempt from the current time.
		String boundary = "----upload" + System.currentTimeMillis();
		String url = getUploadUrl();
		if (guid != null) {
			// guid goes in as a query parameter, joined with & when the URL already has a query.
			url += (url.contains("?") ? "&" : "?") + "guid=" + guid;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(60000);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			if (listener != null) {
				// For a missing file this reports 0. The FileInputStream below then throws, and
				// the try counts as failed.
				listener.setUpAllSize(file.length());
			}
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			out.writeBytes("--" + boundary + "\r\n");
			// Written as UTF-8 bytes because writeBytes keeps only the low byte of each char,
			// which would mangle non-ASCII file names.
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				float sent = 0;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					sent += read;
					if (listener != null) {
						listener.setUploadedSize(sent);
					}
				}
			} finally {
				in.close();
			}
			// The closing boundary ends the only part.
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.close();
			// Only 200 counts as success. Any other status becomes an IOException, which the retry
			// loop in run catches.
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			String path = body.toString().trim();
			// Strips one pair of quotes when the path comes back quoted, so "\"a/b.jpg\"" becomes
			// a/b.jpg. The length check keeps a lone quote from throwing in substring.
			if (path.startsWith("\"") && path.endsWith("\"") && path.length() > 1) {
				path = path.substring(1, path.length() - 1);
			}
			// An empty answer fails and is retried, instead of being reported as the bare prefix.
			if (path.length() == 0) {
				throw new IOException("no file path in the answer");
			}
			return path;
		} finally {
			connection.disconnect();
		}
	}
}
