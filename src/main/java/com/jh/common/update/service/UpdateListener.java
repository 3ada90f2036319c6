package com.jh.common.update.service;

import android.content.Context;

import com.jh.app.util.BaseToastV;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.download.DownloadListener;
import com.pelmedor.commonlib.R;

/** The download listeners of an update: the full APK, and a patch that is applied when it is in. */
public class UpdateListener {

	/** Installs the downloaded APK; tells the user when the download failed. */
	public static DownloadListener getDownAppListener(final Context context, UpdateReponse reponse) {
		// Progress is ignored here. Only the end result leads to installing or to a toast.
		return new DownloadListener() {
			@Override
			public void setDownAllSize(float downLoadAllSize) {
			}

			@Override
			public void setDownloadedSize(float downloadedSize) {
			}

			@Override
			public void success(String srcUrl, String saveLocation) {
				UpdateUtil.finishDownLoad(context, saveLocation);
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				BaseToastV.getInstance(context).showToastLong(context.getString(R.string.down_fail));
			}
		};
	}

	/** Passes progress to downAppListener; a failed patch download falls back to the full APK. */
	public static DownloadListener getDownLoadListener(final Context context, final UpdateReponse reponse,
			final DownloadListener downAppListener) {
		return new DownloadListener() {
			@Override
			public void setDownAllSize(float downLoadAllSize) {
				downAppListener.setDownAllSize(downLoadAllSize);
			}

			@Override
			public void setDownloadedSize(float downloadedSize) {
				downAppListener.setDownloadedSize(downloadedSize);
			}

			@Override
			public void success(String srcUrl, String saveLocation) {
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				// The patch URL is cleared first, so that update, called again with the same
				// response, goes for the full APK.
				reponse.setPatchDownLoadUrl(null);
				UpdateUtil.update(context, reponse, downAppListener);
			}
		};
	}

	/** When the patch is in, applies it (off the main thread) and installs the result. */
	public static DownloadListener getDownPathListener(final Context context, final UpdateReponse reponse,
			final DownloadListener next) {
		return new DownloadListener() {
			@Override
			public void setDownAllSize(float downLoadAllSize) {
				next.setDownAllSize(downLoadAllSize);
			}

			@Override
			public void setDownloadedSize(float downloadedSize) {
				next.setDownloadedSize(downloadedSize);
			}

			@Override
			public void success(String srcUrl, final String saveLocation) {
				// The patch is applied on a new thread so the callback thread is not held up.
				// next.success is called right after start and does not wait for the patch.
				new Thread() {
					@Override
					public void run() {
						UpdateUtil.patch(context, reponse, saveLocation);
					}
				}.start();
				next.success(srcUrl, saveLocation);
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				next.failed(srcUrl, e);
			}
		};
	}
}
