/*
 * Loads ads from AdvertisementImpl and submits ad results back to it, each as a BaseTask. Every
 * request runs only when NetStatus reports a network; otherwise the method just logs.
 * loadAdvertiseInfos returns the list to a caller-supplied IAdvertiseLoadResult. loadAdvertise
 * instead routes the results by product type to the content-page or first-page callback managers.
 * For the first page it reuses a cached image or downloads it through loadAdvertiseImage first.
 * sumbitAdvertise shows earned gold and notifies AdsSubmitResultCallBackManager.
 */
package com.jh.advertisement.manager;

import android.content.Context;

import com.jh.advertisement.bean.AdsSubmitRequest;
import com.jh.advertisement.bean.AdsSubmitResponseDTO;
import com.jh.advertisement.bean.AdvertiseRequestDTONew;
import com.jh.advertisement.bean.AdvertiseRequestNew;
import com.jh.advertisement.util.AdvertisementUtils;
import com.jh.advertisement.view.GoldToast;
import com.jh.advertisement.webservice.AdvertisementImpl;
import com.jh.app.util.BaseExcutor;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.util.LogUtil;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsContentPageCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsFisrtPageCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsSubmitResultCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.AdvertiseRequest;

import java.io.File;
import java.util.List;

public class AdvertiseLoadManager {
	/**
	 * 加载新闻广告信息
	 * 
	 * @param context
	 */
	public static void loadAdvertiseInfos(final Context context,
			final int typed, final int adsNum,final IAdvertiseLoadResult loadResult) {
		// Without a network the method only logs, so loadResult receives neither success nor
		// faild.
		if (NetStatus.hasNet(context)) {
			BaseTask loadAdsInfosNewTask = new BaseTask() {

				// Written in doTask and read in success; it stays null if the request threw.
				List<AdvertiseResponseDTO> result;

				Exception error;

				@Override
				public void doTask() throws JHException {
					// Errors are kept here and reported through fail in success.
					try {
						AdvertisementImpl advertisementImpl = new AdvertisementImpl();
						AdvertiseRequestNew advertiseRequest = new AdvertiseRequestNew();
						AdvertiseRequestDTONew advertiseBean = new AdvertiseRequestDTONew();
						// The request carries the app id, the current user id, the product type,
						// an anonymity flag (true when no user is logged in) and the requested ad
						// count.
						advertiseBean.setAppId(AppSystem.getInstance().getAppId());
						advertiseBean.setUserId(ContextDTO.getCurrentUserIdWithEx());
						advertiseBean.setProductType(typed);
						advertiseBean.setIsAnon(!ILoginService.getIntance().isUserLogin());
						advertiseBean.setADNum(adsNum);
						advertiseRequest.setDto(advertiseBean);
						result = advertisementImpl
								.getLoadingAdvertisement(advertiseRequest);
					} catch (Exception e) {
						e.printStackTrace();
						error = e;
					}
				}

				@Override
				public void success() {
					// A caught exception is rerouted through fail, so the caller hears about it
					// through faild instead of success.
					if (error != null) {
						fail(error.toString());
						return;
					}
					super.success();
					if (loadResult != null) {
						// The result is passed on unchanged, so it may be null or empty if the
						// service returned that.
						loadResult.success(result);
					}
				}

				@Override
				public void fail(String errorMessage) {
					super.fail(errorMessage);
					if (loadResult != null) {
						loadResult.faild(errorMessage);
					}
				}
			};
			// Each call creates its own ConcurrenceExcutor and queues this one task on it.
			ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(5);
			concurrenceExcutor.addTask(loadAdsInfosNewTask);
		} else {
			LogUtil.newInstance(context).error("AdvertiseLoadManager", "没有网络，无法加载广告");
		}
	}
	
	
	/**
	 * Forwards -1 as the position; only the typed == 2 branch passes the position on.
	 */
	public static void loadAdvertise(final Context context,final int typed)
	{
		loadAdvertise(context, typed, -1);
	}
	

	/**
	 * 加载广告信息
	 * 
	 * @param context
	 */
	public static void loadAdvertise(final Context context,
			final int typed,final int position) {
		// Without a network only a log line is written; no callback manager is notified.
		if (NetStatus.hasNet(context)) {
			BaseTask loadAdvertiseInfosTask = new BaseTask() {

				List<AdvertiseResponseDTO> result;

				@Override
				public void doTask() throws JHException {
					AdvertisementImpl advertisementImpl = new AdvertisementImpl();
					AdvertiseRequest advertiseRequest = new AdvertiseRequest();
					AdvertiseRequestDTO advertiseBean = new AdvertiseRequestDTO();
					advertiseBean.setAppId(AppSystem.getInstance().getAppId());
					advertiseBean.setUserId(ContextDTO.getUserId());
					advertiseBean.setProductType(typed);
					advertiseBean.setIsAnon(!ILoginService.getIntance().isUserLogin());
					advertiseRequest.setDto(advertiseBean);
					result = advertisementImpl
							.getLoadingAdvertisement(advertiseRequest);

				}

				@Override
				public void fail(String errorMessage) {
					super.fail(errorMessage);
				}

				@Override
				public void success() {
					super.success();
					// The product type picks the target. Type 2 passes the whole list and position
					// to the content-page manager. Type 0 uses only the first element as the
					// first-page ad. Any other type does nothing on success.
					if (result != null && result.size() != 0) {
						switch (typed) {
						case 2:
							//Bannerve广告页
							AdsContentPageCallBackManager.getInstance().notifyContentPageLoadSuccess(result, position);
							break;
						case 0:
							//首页广告
							AdvertiseResponseDTO advertiseBean = result.get(0);
							// 图片url
							LogUtil.newInstance(context).error("advertiseBean",
									"ImageUrl=" + advertiseBean.getImageUrl());
							LogUtil.newInstance(context).error("advertiseBean",
									"ADId=" + advertiseBean.getADId());
							LogUtil.newInstance(context).error("advertiseBean",
									"content=" + advertiseBean.getContent());
							LogUtil.newInstance(context).error("advertiseBean",
									"Url=" + advertiseBean.getURL());
							String imageUrl = advertiseBean.getImageUrl();
							// A usable URL must be non-null, non-empty and not the literal text
							// "null"; anything else reports a first-page failure.
							if (imageUrl != null && imageUrl.length() > 0
									&& !imageUrl.equals("null")) {
								FileCache fileCache = new FileCache();
								// The local file path is derived from the image URL, so the same
								// URL always maps to the same cache location.
								String saveLocation = fileCache
										.getLocalFileAbsoluteName(imageUrl,
												FileCache.FileEnum.IMAGE);
								// If the image is already cached, the page is notified with the
								// local path at once, and the return skips the download.
								if (AdvertisementUtils.hasImageCache(saveLocation)) {
									AdsFisrtPageCallBackManager.getInstance().notifyFirstPageLoadSuccess(advertiseBean, saveLocation);
									return;
								}
								// Otherwise the image is downloaded to the same path, and the
								// outcome is reported from the download listener.
								loadAdvertiseImage(context, advertiseBean, imageUrl,saveLocation);
							} else {
								AdsFisrtPageCallBackManager.getInstance().notifyFirstPageLoadFaild("广告图片地址为空");
							}
							break;
						default:
							break;
						}
					
					}else
					{
						// A null or empty result first goes through fail. It is then reported to
						// the first-page manager for type 0 or the content-page manager for type
						// 2; other types are only logged.
						fail("获取广告数据为空");
						LogUtil.newInstance(context).error("AdvertiseLoadManager", "获取广告数据为空");
						if (typed == 0) {
							AdsFisrtPageCallBackManager.getInstance().notifyFirstPageLoadFaild("获取广告数据为空");
						}else if (typed == 2) {
							AdsContentPageCallBackManager.getInstance().notifyContentPageLoadFaild("获取广告数据为空");
						}
					}

				}
			};
			BaseExcutor baseExcutor = new BaseExcutor(loadAdvertiseInfosTask);
			baseExcutor.execute();
		} else {
			LogUtil.newInstance(context).error("AdvertiseLoadManager", "没有网络，无法加载广告");
		}
	}
	
	
	/**
	 * 提交广告信息
	 * 
	 * @param context
	 */
	public static void sumbitAdvertise(final Context context,
			final List<AdsSubmitRequestDTO> adsSubmitInfos) {
		if (NetStatus.hasNet(context)) {
			BaseTask loadAdvertiseInfosTask = new BaseTask() {

				AdsSubmitResponseDTO result;

				@Override
				public void doTask() throws JHException {
					AdvertisementImpl advertisementImpl = new AdvertisementImpl();
					AdsSubmitRequest submitAdsRequest = new AdsSubmitRequest();
					submitAdsRequest.setDtos(adsSubmitInfos);
					result = advertisementImpl.submitAdvertisement(submitAdsRequest);
				}

				@Override
				public void fail(String errorMessage) {
					super.fail(errorMessage);
				}

				@Override
				public void success() {
					super.success();
					// The response must be non-null and at least one item must have been
					// submitted, because the checks below read item 0 of the list.
					if (result != null && adsSubmitInfos != null && adsSubmitInfos.size() != 0) {
						// A positive gold count is shown through GoldToast using the application
						// context; zero or less is only logged.
						if (result.getGoldNum() > 0) {
							GoldToast.getInstance(context.getApplicationContext()).setGoldNum(result.getGoldNum());;
						}else {
							LogUtil.newInstance(context).error("AdvertiseLoadManager", "提交的广告均无效");
						}
						// Only the first success flag is read. When it is true and the first item
						// has product type 1 and activate type 0, its ADId is sent to
						// notifyAdsSubmitSuccess.
						if (result.getIsSucess()!=null && result.getIsSucess().get(0)) {
							//修改状态
							if ((adsSubmitInfos.get(0).getProductType() == 1)&& (adsSubmitInfos.get(0).getActivateType() == 0)) {
								//插屏广告处理
								AdsSubmitResultCallBackManager.getInstance().notifyAdsSubmitSuccess(adsSubmitInfos.get(0).getADId());
							}
						}
						// The same flag is checked again without the type condition. A successful
						// type-1, activate-0 item therefore triggers both notifications: first by
						// ADId, then with the whole DTO.
						if (result.getIsSucess()!=null && result.getIsSucess().get(0)) {
								//修改状态
								AdsSubmitResultCallBackManager.getInstance().notifyAdsSubmitSuccessOO(adsSubmitInfos.get(0));
						}
					}else
					{
						// A null response or an empty submit list ends here, and no submit
						// callback is notified.
						fail("获取提交广告信息失败");
						LogUtil.newInstance(context).error("AdvertiseLoadManager", "获取提交广告信息失败");
					}
				}
			};
			BaseExcutor baseExcutor = new BaseExcutor(loadAdvertiseInfosTask);
			baseExcutor.execute();
		} else {
			LogUtil.newInstance(context).error("AdvertiseLoadManager", "没有网络");
		}
	}
	
	
	protected static void loadAdvertiseImage(final Context context,final AdvertiseResponseDTO advertiseBean,final String imageUrl,final String saveLocation)
	{
		// The network is checked again before downloading; without it the method only prints a
		// line and the first-page manager gets no callback.
		if (!NetStatus.hasNet(context)) {
			LogUtil.println("没有网络，无法加载广告");
			return;
		}

		// Each call creates a new download queue; the size callbacks are left empty, so no
		// progress is reported.
		DownloadService.newDownLoadQueue(5).executeDownloadTask(imageUrl,
				saveLocation, new DownloadListener() {

					@Override
					public void setDownAllSize(float downLoadAllSize) {
					}

					@Override
					public void setDownloadedSize(float downloadedSize) {
					}

					@Override
					public void success(String srcUrl,
							String absoluteSaveLocation) {
						File newImage = new File(absoluteSaveLocation);
						// The download counts as successful only if the saved file exists and is
						// non-empty; a zero-byte file is reported as a failure.
						if (newImage != null && newImage.exists()
								&& newImage.length() > 0) {
							//启动页图片
							AdsFisrtPageCallBackManager.getInstance().notifyFirstPageLoadSuccess(advertiseBean, absoluteSaveLocation);
						} else {
							//启动页图片
							AdsFisrtPageCallBackManager.getInstance().notifyFirstPageLoadFaild("广告图片下载失败");
						}
					}
					@Override
					public void failed(String srcUrl, Exception e) {
						// Any download error is reported as a fixed failure message; the exception
						// itself is not passed on.
						AdsFisrtPageCallBackManager.getInstance().notifyFirstPageLoadFaild("广告图片下载过程中失败");
					}
				});

	}
	
	
}
