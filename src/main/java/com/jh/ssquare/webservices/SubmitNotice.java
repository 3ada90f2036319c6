/*
 * Publishes a notice, optionally with pictures. submitNotice records portrait screen size and
 * builds an IUSPicTextParamDTO from the notice and the current user. With no photo paths it queues
 * a SubmitNoticeTask at once; otherwise it compresses the pictures on the shared
 * ConcurrenceExcutor, uploads each compressed file, builds a thumbnail for each, and once every
 * upload has succeeded joins the URLs with commas and queues the same task. Compression or upload
 * failure reports -1 with null to the callback and shows a toast.
 */
package com.jh.ssquare.webservices;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.upload.UpLoadService;
import com.jh.exception.JHException;
import com.jh.ssquare.callback.ISubmitNoticeCallback;
import com.jh.ssquare.callback.ITaskCallBack;
import com.jh.ssquare.callback.MyUploadListener;
import com.jh.ssquare.common.CircleUserInfoManager;
import com.jh.ssquare.common.FileUtils;
import com.jh.ssquare.common.SquareConstants;
import com.jh.ssquare.common.StringUtils;
import com.jh.ssquare.dto.IUSPicTextParamDTO;
import com.jh.ssquare.dto.NoticeContentDTO;
import com.jh.ssquare.dto.UploadFile;

import java.util.List;

/**
 * 发布动态
 *
 */
public class SubmitNotice {
	/**
	 * Created anew by each submitNotice call; the private sendNotice adds to it, so submitNotice
	 * must run first.
	 */
	private ConcurrenceExcutor excutor;

	private Context context;

	/**
	 * Static, so every instance shares the last measured values; thumbnails are sized from the
	 * width.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public SubmitNotice(Context context) {
		this.context = context;
	}

	public void submitNotice(final NoticeContentDTO notice,
			final ISubmitNoticeCallback callback) {
		// Created with a count of 1 and used only for the final submit task; compression uses the
		// shared instance instead.
		excutor = new ConcurrenceExcutor(1);
		setScreen();
		sendNotice(notice, callback);
	}

	private void setScreen() {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// XOR swap keeps the smaller side as width. Example: 1920 by 1080 gives w=1920^1080, then
		// h=1920, then w=1080.
		if (screenWidth > screenHeight) {
			screenWidth = screenWidth ^ screenHeight;
			screenHeight = screenWidth ^ screenHeight;
			screenWidth = screenWidth ^ screenHeight;
		}
	}

	private void sendNotice(final NoticeContentDTO notice,
			final ISubmitNoticeCallback callback) {
		String filePathUrls = notice.getPhotoUrl();
		final String text = notice.getContent();
		StringUtils.getKeyword(text);
		final IUSPicTextParamDTO req = new IUSPicTextParamDTO();
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setContent(text);
		req.setIUSInfoId(notice.getNoticeId());
		// The topic is derived from the text together with the notice's topic id.
		req.setTopic(StringUtils.getKeywordParseTopic(text,notice.getTopicId()));
		req.setUserIcon(CircleUserInfoManager.getInstance().getCurUserHeader());
		req.setUserId(ILoginService.getIntance().getLastUserId());
		req.setUserName(CircleUserInfoManager.getInstance().getCurUserName());
		// Cleared here and filled only after all uploads succeed.
		req.setPhotoUrl("");
		req.setSmPhotoUrl("");
		// The exception is created and caught right away, so only a trace is printed and
		// submission continues with an empty user id.
		if (TextUtils.isEmpty(req.getUserId())) {
			try {
				throw new JHException("Network_requests_userId_is_empty");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(filePathUrls)) {
			sendNotice(req, callback);
		} else {
			// 压缩图片成功之后，发送微博。
			String userId = ILoginService.getIntance().getLastUserId();
			// The photo string is cut at each occurrence of the user id, read as a regular
			// expression. Example: "a" + id + "b" gives ["a", "b"]; trailing empty pieces are
			// dropped.
			String[] filePaths = filePathUrls.split(userId);
			ConcurrenceExcutor.getInstance().appendTask(
					new NoticeCompressPic(new ITaskCallBack() {
						@Override
						public void success(Object obj) {
							@SuppressWarnings("unchecked")
							List<String> picPaths = (List<String>) obj;
							uploadPic(picPaths, notice, req, callback);
						}

						@Override
						public void fail() {
							super.fail();
							callback.submitNotice(-1, null);
							BaseToastV.getInstance(context).showToastShort("图片压缩失败");
						}
					}, filePaths));
		}
	}

	/**
	 * Only place where the submit task is queued, for both the text-only and the picture paths.
	 */
	private void sendNotice(IUSPicTextParamDTO req,ISubmitNoticeCallback callback) {
		SubmitNoticeTask task = new SubmitNoticeTask(context, req, callback);
		excutor.addTask(task);
	}
	/**
	 * 单张图片显示成大图,其他显示成小图。
	 *
	 * @param picPath
	 * @param notice
	 * @param req
	 * @param callback
	 */
	private void uploadPic(List<String> picPath, final NoticeContentDTO notice,
			final IUSPicTextParamDTO req, final ISubmitNoticeCallback callback) {
		// Counts every entry, empty ones included, when choosing between the large and small
		// thumbnail size.
		final boolean isSingle = picPath.size() == 1 ? true : false;
		final UploadFile uploadFile = new UploadFile();
		// Counts only non-empty paths and is lowered by one per successful upload; reaching 0
		// triggers the submit.
		int uploadCount = 0;
		for (String path : picPath) {
			if (!TextUtils.isEmpty(path)) {
				uploadCount++;
			}
		}
		// If every path is empty the count stays 0 and no upload starts, so nothing is sent from
		// this method.
		uploadFile.setUploadCount(uploadCount);
		final List<UploadFile.UploadFileInner> uploadList = uploadFile.getUploadList();
		for (String path : picPath) {
			final UploadFile.UploadFileInner instance = uploadFile.new UploadFileInner();
			// Empty paths are skipped; the upload count above counts only the others.
			if (!TextUtils.isEmpty(path)) {
				instance.setFilePath(path);
				uploadList.add(instance);
				// Takes the text after the last slash; with no slash, lastIndexOf gives -1 and the
				// whole path is the name.
				String filename = path.substring(path.lastIndexOf("/") + 1);
				// Points the shared upload service at the square's upload and download addresses
				// before each upload.
				setWebFileUrl();
				UpLoadService.getInstance().executeRetryUploadTask(path,
						filename, instance.getGuid(),
						new MyUploadListener(instance) {
							@Override
							public void setUpAllSize(float count) {
							}

							@Override
							public void setUploadedSize(float uploadedCount) {
							}

							@Override
							public void success(String checkSum,
									String filePath) {
								uploadFile.setUploadCount(uploadFile
										.getUploadCount() - 1);
								instance.setFileUrl(filePath);
								String thumbPath = "";
								// Example with width 1080: a single picture gets a 720 by 720
								// thumbnail, several pictures get 270 by 270.
								if(isSingle){//显示成大图
									thumbPath = FileUtils
										.getImageThumbnail(
												filePath,
												screenWidth*2/3,screenWidth*2/3);
								}else{//显示成小图
									thumbPath = FileUtils
											.getImageThumbnail(
													filePath,
													screenWidth/4,screenWidth/4);
								}
								instance.setFileThumbUrl(thumbPath);
								// Zero means every non-empty upload succeeded. URLs are joined in
								// uploadList order, which is path order, not completion order.
								if (uploadFile.getUploadCount() == 0) {
									String picPaths = "";
									String thumPicPaths = "";
									for (UploadFile.UploadFileInner inner : uploadList) {
										picPaths += inner.getFileUrl() + ",";
										thumPicPaths += inner.getFileThumbUrl()
												+ ",";
									}
									// Removes the trailing comma, e.g. "u1,u2," becomes "u1,u2";
									// the list is non-empty here because the count reached 0
									// through a decrement.
									picPaths = picPaths.substring(0,
											picPaths.length() - 1);
									thumPicPaths = thumPicPaths.substring(0,
											thumPicPaths.length() - 1);
									req.setPhotoUrl(picPaths);
									req.setSmPhotoUrl(thumPicPaths);
									// 发布微博
									notice.setPhotoUrl(picPaths);
									// The caller's notice is updated too, so it holds the uploaded
									// URLs once sending starts.
									notice.setThumPhotoUrl(thumPicPaths);
									sendNotice(req, callback);
								}
							}

							@Override
							public void failed(String name,Exception e) {
								// A failed upload does not lower the counter, so the notice is not
								// sent; the caller is told it failed.
								super.failed(name,e);
								callback.submitNotice(-1, null);
								BaseToastV.getInstance(context).showToastShort("图片上传失败");
							}
						});
			}
		}
	}

	/**
	 * Sets global state on the UpLoadService singleton, which any later upload also uses.
	 */
	private void setWebFileUrl() {
		UpLoadService.getInstance().setUPLOAD_SERVICE_URL(
				SquareConstants.CCP_UPLOAD_FILE_URL);
		UpLoadService.getInstance().setDownloadPREFIX(
				SquareConstants.CCP_DOWNLOAD_FILE_URL);
	}

}
