package com.jh.jhwebview.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.jhwebview.interfaces.IGetHtml;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台读取网页源码，读到后在主线程交给回调
 */
public class HtmlUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Empty or non-http URLs are dropped silently, and the callback is never called then.
	 */
	public static void getHtml(final String url, final IGetHtml callback) {
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String html = read(url);
				// On any read failure the callback is not called at all, so callers cannot tell a
				// failure from a slow load.
				if (html != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.setHtml(html);
						}
					});
				}
			}
		}).start();
	}

	private static String read(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
