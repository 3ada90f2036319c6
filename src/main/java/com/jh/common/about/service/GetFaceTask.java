/*
 * Background task that fetches the app package's theme and start-page image settings and keeps a
 * local copy of the start image. doTask posts the package id, stores the parsed DTO in the reponse
 * field, saves a theme index when faceStyle is 1 to 5, and compares the start-page URL with the
 * one remembered under "appPackFaceStartImgUrl" in the "FACEIMGURL" preferences. A download runs
 * when the URL changed or the cached file is missing or empty. When a changed URL downloads to a
 * non-empty file, the preference is updated, the image copied into the app's files directory and
 * the old cached file deleted. success() then hands reponse to the subclass through the abstract
 * success method.
 */
package com.jh.common.about.service;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.ApprovalAddress;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.persistence.file.FileUtil;
import com.jh.util.GsonUtil;

import java.io.File;

public abstract class GetFaceTask extends BaseTask{
		/**
		 * Key hashed with MD5 to name the copy of a newly downloaded start image in the files
		 * directory.
		 */
		private final String startImg = "startImg";	 
		private FileCache fileCache;
		 
		public GetFaceTask(){
			// Maps image URLs to local cache paths, used for both the old and the new start image.
			fileCache = FileCache.getInstance(AppSystem.getInstance().getContext());
		}

        @Override
        public final void doTask() throws JHException {
                String packId = AppSystem.getInstance().getAppPackageId();
                // For a package id abc the body is {"packId":"abc"}.
                String params = "{\"packId\":\"" + packId + "\"}";
                JHHttpClient connection;
				try {
					// Only an uninitiated web client is caught, which fails the task; a
					// JHException thrown below leaves doTask.
					connection = ContextDTO.getWebClient();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(90000);
					String result = connection.request(ApprovalAddress.getInstance().getGetFaceUrl(), params);					
                    // A null reply or an empty JSON array marks the task unsuccessful and skips
                    // parsing, so reponse is not updated.
                    if (result == null || result.equals("[]")) {
                        setSuccessFlag(false);
                        return;
                    }
                    reponse = GsonUtil.parseMessage(result, AppPackFaceStartImgDTO.class);
					// A missing DTO or one with a false success flag fails the task with
					// JHException.
					if (reponse == null || !reponse.isIsSuccess()) {
						throw new JHException();
					} else {						
						short faceStyle = reponse.getFaceStyle();
						String startPageUrl = reponse.getStartPageUrl();
						// 设置主题
						setFaceStyle(faceStyle);
						// An empty value and the literal text "null" both count as no start page,
						// and the image is left alone.
						if (startPageUrl != null
								&& startPageUrl.length() > 0
								&& !startPageUrl.equals("null")) {
							// The remembered URL defaults to empty, in which case no old cache
							// path is looked up.
							String oldStringUrl = AppSystem
									.getInstance().getContext().getSharedPreferences("FACEIMGURL",
											Activity.MODE_PRIVATE).getString("appPackFaceStartImgUrl", ""); 
							String oldImageAbsoluteName = null; 
							if (oldStringUrl != null && oldStringUrl.length() > 0 && !oldStringUrl.equals("null")) {
								oldImageAbsoluteName = fileCache.getLocalFileAbsoluteName(oldStringUrl,FileCache.FileEnum.IMAGE);
							}						
							// For an unchanged URL the image is fetched again only if the cached
							// file is missing or empty; that path passes the same URL twice, so
							// the success handler does not touch preferences or copies.
							if (oldStringUrl.equals(startPageUrl)) {
								// 上次的图片路径与最新的图片路径一致，从本地加载
								File oldImage = new File(oldImageAbsoluteName);
								if (oldImage == null || !oldImage.exists() || oldImage.length() <= 0) {
									// 如果没有图片或者图片大小为0，就重新下载图片
									loadAppPackFaceStartImg(startPageUrl);
								}
							} else {
								// 复制一下旧图片到files下面
								FileUtil.copyFile(oldImageAbsoluteName,
									AppSystem.getInstance().getContext().getFilesDir()+"/"+Md5Util.getMD5Str("CPlusImg")+".jpg");
								// 上次的图片路径与最新的图片路径不一致，尝试下载图片
								loadAppPackFaceStartImg(startPageUrl, oldStringUrl);
							}
						}
					}
				} catch (ContextDTO.UnInitiateException e) {		
					fail(e.toString());
					e.printStackTrace();
				}
        }
        
        /**
         * 下载AppPackFaceStartImg
         *
         * @param startPageUrl
         *            新图片路径
         */
        private void loadAppPackFaceStartImg(String startPageUrl) {
        	loadAppPackFaceStartImg(startPageUrl, startPageUrl);
        }
        /**
         * Parsed server reply, set in doTask and passed to the subclass in success().
         */
        private AppPackFaceStartImgDTO reponse;
        /**
         * 下载AppPackFaceStartImg
         *
         * @param startPageUrl
         *            新图片路径
         * @param oldStringUrl
         *            旧图片路径
         */
        protected void loadAppPackFaceStartImg(final String startPageUrl, final String oldStringUrl) {
        	boolean flag = false;
        	// Without network no download starts and preferences and files stay unchanged.
        	flag = NetStatus.hasNet(AppSystem.getInstance().getContext());
			if (flag) {
				// 图片储存路径
				final String saveLocation = fileCache.getLocalFileAbsoluteName(
						startPageUrl, FileCache.FileEnum.IMAGE);

				DownloadListener downListener = new DownloadListener() {
					public void success(String srcUrl, String saveLocation) {
						// 如果下载成功
						File newImage = new File(saveLocation);
						// Only a non-empty file for a changed URL is recorded; apply writes the
						// preference asynchronously.
						if (newImage != null && newImage.exists() && newImage.length() > 0 && !startPageUrl.equals(oldStringUrl)) {
							// 如果是一张有效图片
							// 保存图片地址到SharedPreferences
							SharedPreferences mySharedPreferences = AppSystem.getInstance().getContext().getSharedPreferences("FACEIMGURL",Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = mySharedPreferences.edit();
							editor.putString("appPackFaceStartImgUrl", startPageUrl);
							editor.apply();
							
							//复制一份图片到files下
							FileUtil.copyFile(saveLocation, AppSystem.getInstance().getContext().getFilesDir()+"/"+Md5Util.getMD5Str(startImg)+".jpg");
							// 删除失效图片
							if(!oldStringUrl.equals("")){
								// The previous image's cached file is removed only when an old URL
								// had been remembered.
								File oldImage = new File(fileCache.getLocalFileAbsoluteName(oldStringUrl,FileCache.FileEnum.IMAGE));
								if(oldImage!=null){
									oldImage.delete();
								}
							}
						}
					}

					// Download failures and progress are ignored, leaving the preference and files
					// as they were.
					public void failed(String srcUrl, Exception e) {

					}

					public void setDownAllSize(float downLoadAllSize) {

					}

					public void setDownloadedSize(float downloadedSize) {

					}
				};
				DownloadService.getInstance().executeDownloadTask(startPageUrl, saveLocation, downListener);
			}
        }
        
        @Override
        public void success() {
                super.success();
                // The base success runs first, then the parsed DTO goes to the subclass.
                success(reponse);
        }

        public abstract void success(AppPackFaceStartImgDTO result);

        protected void setFaceStyle(short faceStyle) {
                // 有效主题编号为1~5
                if (faceStyle >= 1 && faceStyle <= 5) {

                        // Values outside 1 to 5 are ignored and the saved theme index stays as it
                        // was.
                        CommonUtils.saveThemeIndex(AppSystem.getInstance().getContext(), faceStyle);
                }
        }
}
