package com.jh.common.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jh.common.app.util.AppInstallUtil;
import com.jh.common.cache.FileCache;

/** Downloads an APK behind a progress dialog and opens the installer when it is done. */
public class AppDownLoader {
	private final Context context;

	public interface AppDownLoadListener {
		void showProgress(ProgressDialog progress);

		void downloadSuccess(String url, String filePath);

		void downloadFailed(String url, Exception e);

		void cancelProgress();
	}

	public AppDownLoader(Context context) {
		this.context = context;
	}

	public void showDownLoadProgress(String apkName, final String url, final AppDownLoadListener listener) {
		// Saved in the OTHER folder under apkName, so another download with the same name reuses
		// that path.
		final String savePath = FileCache.getInstance(context).createOtherFile(apkName);
		// A queue of its own with one worker, so this download does not wait behind the shared
		// queue.
		final DownloadService service = DownloadService.newDownLoadQueue(1);
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCancelable(false);
		progress.setMax(100);
		progress.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						service.stopDownload(url);
						dialog.dismiss();
						listener.cancelProgress();
					}
				});
		progress.show();
		listener.showProgress(progress);
		// deleteOld is true, so any earlier APK at the path is always fetched again.
		service.executeAdvanceDownloadTask(url, savePath, new DownloadListener() {
			private float allSize;

			@Override
			public void setDownAllSize(float downLoadAllSize) {
				allSize = downLoadAllSize;
			}

			@Override
			public void setDownloadedSize(float downloadedSize) {
				// Progress is skipped while the size is unknown, since getContentLength gives -1
				// when no length is sent.
				if (allSize > 0) {
					progress.setProgress((int) (downloadedSize * 100 / allSize));
				}
			}

			@Override
			public void success(String srcUrl, String saveLocation) {
				progress.dismiss();
				listener.downloadSuccess(srcUrl, saveLocation);
				AppInstallUtil.installApp(context, saveLocation);
			}

			@Override
			public void failed(String srcUrl, Exception e) {
				// Reported only while the dialog shows; the cancel button dismisses it first, so a
				// cancelled download does not also report a failure.
				if (progress.isShowing()) {
					progress.dismiss();
					listener.downloadFailed(srcUrl, e);
				}
			}
		}, null, null, true, 1);
	}
}
