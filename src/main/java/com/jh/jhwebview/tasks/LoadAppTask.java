/*
 * Background task that fetches the store download URL for an app id and, if there is one,
 * downloads the package and installs it. doTask first asks AboutService for version info with host
 * type 1 and current version 0. downLoadStoreApp then names the file by the MD5 of the URL,
 * deletes any earlier file at that path and starts a download with a notification. An empty URL
 * shows a toast and calls the fail callback instead.
 */
package com.jh.jhwebview.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.about.service.AboutService;
import com.jh.common.app.util.AppInstallUtil;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.bean.UpdateReq;
import com.jh.common.cache.FileCache;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.NotifyDownLoadService;
import com.jh.exception.JHException;

import java.io.File;

public class LoadAppTask extends BaseTask{

	private Context context;

	private String appId;
	/**
	 * Called only when the service returns no download URL.
	 */
	private ILoadFail failcallback;
	
	public LoadAppTask(Context context, String appId, ILoadFail fail) {
		this.context = context;
		this.appId = appId;
		this.failcallback = fail;
	}

	@Override
	public void doTask() throws JHException {
		downLoadStoreApp(getStoreAppLoadUrl(appId));
	}

	
	private String getStoreAppLoadUrl(String appId) {
		UpdateReq updateReq = new UpdateReq();
		updateReq.setAppId(appId);
		updateReq.setHostType(String.valueOf(1));
		updateReq.setCurrentVersion(String.valueOf(0));
		AboutService service = new AboutService();
		UpdateReponse loadInfo = service.getVersion(updateReq);
		return loadInfo.getDownLoadUrl();
	}
	
	protected void downLoadStoreApp(String downLoadUrl) {

		// An empty or null URL stops the task here, after the toast and the fail callback.
		if (TextUtils.isEmpty(downLoadUrl)) {
			BaseToastV.getInstance(context).showToastShort("应用不存在");
			failcallback.appLoadFail();
		} else {
					// The MD5 of the URL gives a stable name, so the same URL always maps to the
					// same cache file. That file is deleted first so the download writes a fresh
					// copy.
					String name = Md5Util.getMD5Str(downLoadUrl)+".apk";

					String saveUri = FileCache
							.getInstance(context.getApplicationContext())
							.createOtherFile(name);

					File lateFile = new File(saveUri);
					if (lateFile.exists()) {
						lateFile.delete();
					}

					NotifyDownLoadService notifyTask = new NotifyDownLoadService();
					notifyTask.downNotifyTask(context.getApplicationContext(),
							downLoadUrl, saveUri, new DownloadListener() {

								// Progress callbacks are empty, so progress is shown only through
								// the download service's notification.
								@Override
								public void setDownloadedSize(
										float downloadedSize) {
								}

								@Override
								public void setDownAllSize(float downLoadAllSize) {
								}

								@Override
								public void success(String url, String saveUri) {
									// Installation starts only after a completed download, using
									// the path the service reports.
									AppInstallUtil.installApp(context,
											saveUri);
								}

								@Override
								public void failed(String url, Exception e) {

								}
							}, "下载安装包");
		}
	}

	public interface ILoadFail{
		void appLoadFail();
	}
}
