package com.jh.common.share;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.bean.ReturnInfo;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.utils.ShareUrls;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.concurrent.CountDownLatch;

/**
 * Before a share: makes the short URL of the shared page (unless one is given), tells it to the
 * caller, then records the share with the server, with the text the caller builds from it.
 */
public class UploadShareTask extends BaseTask {
	private final UploadShareInfo info;
	private String shortUrl;
	private boolean shortUrlMade;
	private final UploadShareInfoCallBack callBack;

	public interface UploadShareInfoCallBack {
		void onShortUrlSuccess(String shortUrl);

		void onShortUrlTaskFail();

		String onGetShareContent();

		void onTaskSuccess();

		void onTaskFail();
	}

	/** shortUrl: a short URL made before for this share (used when it is one), else anything. */
	public UploadShareTask(UploadShareInfo info, String shortUrl, UploadShareInfoCallBack callBack) {
		this.info = info;
		// Anything not starting with "http" (null, "", an error text) is dropped and a new short
		// URL is requested.
		this.shortUrl = shortUrl != null && shortUrl.startsWith("http") ? shortUrl : null;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		JHHttpClient client = new JHHttpClient();
		if (shortUrl == null) {
			JsonObject request = new JsonObject();
			request.addProperty("longUrl", info.getUrl());
			String answer = client.request(ShareUrls.shortUrl(), request.toString()).trim();
			// The answer may come as a quoted JSON string; the length check keeps a lone quote
			// from making substring(1, 0) throw.
			if (answer.startsWith("\"") && answer.endsWith("\"") && answer.length() > 1) {
				answer = answer.substring(1, answer.length() - 1);
			}
			if (!answer.startsWith("http")) {
				throw new JHException("no short url");
			}
			shortUrl = answer;
		}
		// Set before the caller is told, so any failure from here on reports onTaskFail, not
		// onShortUrlTaskFail.
		shortUrlMade = true;
		final String madeUrl = shortUrl;
		final CountDownLatch told = new CountDownLatch(1);
		// The caller is told on the main thread and this thread waits until that has run, so
		// onGetShareContent can use the short URL. doTask must therefore not run on the main
		// thread, or the wait never ends.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onShortUrlSuccess(madeUrl);
				told.countDown();
			}
		});
		try {
			told.await();
		} catch (InterruptedException e) {
			// An interruption here fails the task after the short URL was made, so onTaskFail is
			// called.
			throw new JHException(e);
		}
		JsonObject share = GsonUtil.parseMessage(GsonUtil.format(info), JsonObject.class);
		share.addProperty("shortUrl", shortUrl);
		// Called on the task's thread, not on the main thread.
		share.addProperty("content", callBack.onGetShareContent());
		ReturnInfo result = GsonUtil.parseMessage(client.request(ShareUrls.ShareURL(), share.toString()), ReturnInfo.class);
		if (result == null || !result.isIsSuccess()) {
			throw new JHException(result == null ? "share not recorded" : result.getMessage());
		}
	}

	@Override
	public void success() {
		callBack.onTaskSuccess();
	}

	@Override
	public void fail(String errorMessage) {
		if (shortUrlMade) {
			callBack.onTaskFail();
		} else {
			callBack.onShortUrlTaskFail();
		}
	}
}
