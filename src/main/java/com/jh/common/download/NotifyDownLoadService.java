package com.jh.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/** Downloads a file while a notification shows its progress. */
public class NotifyDownLoadService {

	/**
	 * Downloads url to savePath; the notification shows title (the file name when null) and the
	 * percentage done, and the listener hears the download as usual.
	 */
	public void downNotifyTask(final Context context, final String url, final String savePath,
			final DownloadListener listener, String title) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The URL's hash is the notification id, so every update and the final cancel reach the
		// same notification. Two URLs with equal hashes share one.
		final int id = url.hashCode();
		// Ongoing, so the user cannot swipe it away mid-download; it is cancelled on success and
		// on failure.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title == null ? savePath.substring(savePath.lastIndexOf('/') + 1) : title)
				.setOngoing(true)
				.setProgress(100, 0, false);
		manager.notify(id, builder.build());
		DownloadService.getInstance().executeDownloadTask(url, savePath, new DownloadListener() {
			private float allSize;
			// Last percentage shown; starts at 0 to match the initial progress bar.
			private int lastPercent;

			@Override
			public void setDownAllSize(float downLoadAllSize) {
				allSize = downLoadAllSize;
				if (listener != null) {
					listener.setDownAllSize(downLoadAllSize);
				}
			}

			@Override
			public void setDownloadedSize(float downloadedSize) {
				// Percent done, or 0 while the total is unknown. E.g. 512 of 2048 gives 25.
				int percent = allSize > 0 ? (int) (downloadedSize * 100 / allSize) : 0;
				// The notification is rebuilt only when the whole percentage changes, not on every
				// chunk.
				if (percent != lastPercent) {
					lastPercent = percent;
					builder.setProgress(100, percent, false).setContentText(percent + "%");
					manager.notify(id, builder.build());
				}
				if (listener != null) {
					listener.setDownloadedSize(downloadedSize);
				}
			}

			@Override
			public void success(String srcUrl, String saveLocation) {
				// Removed before the caller's listener hears the end, on success and failure
				// alike.
				manager.cancel(id);
				if (listener != null) {
					listener.success(srcUrl, saveLocation);
				}
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				manager.cancel(id);
				if (listener != null) {
					listener.failed(srcUrl, e);
				}
			}
		});
	}
}
