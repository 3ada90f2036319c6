/*
 * Fetches share data for a business item from the server, then shows a bottom popup that hosts a
 * share panel loaded by reflection, and finally hands the share content to that panel. getShareDTO
 * starts the flow and caches the response in shareResDTO; showShareView builds the popup once and
 * reuses it afterwards; initShareView wires the panel's cancel and share callbacks. A share tap
 * runs getShareContentFromWeb, which may download the cover image first, and then goToShare fills
 * the panel and triggers sharing. The shareType stored by getShareDTO later decides the source
 * type passed in goToShare.
 */
package com.jh.qgp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.cache.FileCache;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.NetStatus;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.qgp.dto.share.ShareReqDTO;
import com.jh.qgp.dto.share.ShareReqMainDTO;
import com.jh.qgp.dto.share.ShareResDTO;
import com.jh.qgp.refelect.ShareReflection;
import com.jh.qgp.task.ShareToOtherTask;
import com.jh.qgp.utils.ShareContentUtil;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.HashMap;

public class QGPShareView {

	/**
	 * Created on the first showShareView call and kept for the object's lifetime, so the panel and
	 * its callbacks are built only once.
	 */
	public PopupWindow shareWin;
	private Context mContext;

	private View parentView;
	/**
	 * Cached server response; once set, getShareDTO skips the network and reuses it, even if later
	 * calls pass a different bizId or bizName.
	 */
	private ShareResDTO shareResDTO;
	/**
	 * Last share type passed to getShareDTO; goToShare maps 3 to source type 1 and any other value
	 * to 0.
	 */
	private int shareType;

	/**
	 * When the activity is embedded in a parent activity, the parent is used as the context, so
	 * toasts, dialogs and the popup attach to the top-level window.
	 */
	public QGPShareView(Context context, View parentView) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.getParent() != null) {
				mContext = activity.getParent();
			} else {
				mContext = context;
			}
		} else {
			mContext = context;
		}
		this.parentView = parentView;
	}

	// 获取分享内容
	public void getShareDTO(String bizId, String bizName, int ShareType) {
		shareType = ShareType;
		// Without the reflected share component no panel can be displayed, so the request is not
		// even sent.
		if (!ShareReflection.hasShareComponent()) {
			BaseToastV.getInstance(mContext).showToastShort("本应用赞不支持该功能...");
			return;
		}
		if (shareResDTO == null) {
			final ShareReqDTO shareReqDTO = new ShareReqDTO();
			// 设置参数
			ShareReqMainDTO shareReqMainDTO = new ShareReqMainDTO();
			shareReqMainDTO.setBizId(bizId);
			shareReqMainDTO.setBizName(bizName);
			shareReqMainDTO.setShareType(ShareType);
			shareReqMainDTO.setAppId(AppSystem.getInstance().getAppId());
			shareReqDTO.setParam(shareReqMainDTO);

			// The anonymous subclass supplies the prepared request through initReqDto; on success
			// the response is cached and the popup shown, on failure the server message is
			// toasted.
			ShareToOtherTask mShareToOtherTask = new ShareToOtherTask(mContext,
					new IGetDataCallBack<ShareResDTO>() {
						@Override
						public void getDataSuccess(ShareResDTO rtnDto, String code) {
							shareResDTO = rtnDto;
							showShareView();
						}

						@Override
						public void getDataFailed(String errMsg, String flag) {
							BaseToast.getInstance(
									QGPShareView.this.mContext, errMsg).show();
						}
					}) {
				@Override
				public ShareReqDTO initReqDto() {
					return shareReqDTO;
				}
			};
			JHTaskExecutor.getInstance().addTask(mShareToOtherTask);
		} else {
			showShareView();
		}
	}

	public void showShareView() {
		// Appends a marker parameter to the share URL, joining it with '&' onto the existing
		// query, e.g. a URL ending in ?id=5 becomes ?id=5&source=share. Requires shareResDTO to be
		// set, which getShareDTO ensures before calling.
		String squareUrl = shareResDTO.getShareUrl() + "&source=share";
		ShareDTO shareDTO = new ShareDTO(squareUrl, shareResDTO.getShareLogo(),
				shareResDTO.getShareUrl(), shareResDTO.getShareTitle(),
				shareResDTO.getContent(), shareResDTO.getShareType());
		// 关闭已显示的分享界面
		if (shareWin != null && shareWin.isShowing()) {
			// Calling again while the popup is visible closes it instead, so this method toggles
			// the popup.
			shareWin.dismiss();
			return;
		} else if (shareWin != null) { // 第二次分享时
			if (mContext != null && mContext instanceof Activity) {
				Activity activity = (Activity) mContext;
				// Skips showing on an activity that is finishing, since a popup cannot attach to a
				// window that is going away.
				if (activity != null && activity.isFinishing()) {
					return;
				}
			}
			shareWin.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			return;
		}
		// 初次显示分享界面
		View view = View.inflate(mContext, R.layout.qgp_share_popup, null);
		// Width fills the screen and height wraps the panel; the window is shown at the bottom of
		// parentView's window.
		shareWin = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout sharebgView = (RelativeLayout) view
				.findViewById(R.id.share_view);

		// The panel implementation comes from a separate component loaded by reflection and may be
		// absent.
		IshareView shareView = ShareReflection.reflectShareView(mContext);
		if (shareView == null) {
			// Returning here leaves shareWin assigned, so the next call takes the reuse branch
			// above.
			return;
		}
		// The reflected panel must also be a RelativeLayout view; any other type throws
		// ClassCastException here.
		RelativeLayout share = (RelativeLayout) shareView;
		if (mContext != null && mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			if (activity != null && activity.isFinishing()) {
				return;
			}
		}
		// The panel is added to the popup's container before its callbacks are set and before the
		// window is shown.
		sharebgView.addView(share, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initShareView(shareView, shareDTO);
		shareWin.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * The callbacks capture shareView and shareDTO, so every later share from this popup uses the
	 * data from the popup's first creation.
	 */
	private void initShareView(final IshareView shareView,
			final ShareDTO shareDTO) {
		shareView.setCancleButton(new cancleButton() {

			@Override
			public void click() {
				shareWin.dismiss();
			}
		});

		shareView.setShareContentEvent(new ShareContentEvent() {

			@Override
			public void getShareContent() {
				// Checks run in order, network first, then whether any installed app can receive
				// the share; either failure shows a toast and stops.
				if (!NetStatus.hasNet(mContext)) {
					Toast.makeText(mContext, "没有网络，无法分享", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (!shareView.checkSupportShare()) {
					Toast.makeText(mContext, "无支持分享的应用，无法分享",
							Toast.LENGTH_SHORT).show();
					return;
				}
				getShareContentFromWeb(shareView, shareDTO);
			}
		});
		shareView.setGridView(3, 10);
		shareView.setShareWxPYQContentToTitle(true);
	}

	protected void getShareContentFromWeb(final IshareView shareView,
			final ShareDTO shareDTO) {
		String shareImageUrl;
		if (shareDTO.getShareImageUrl() == null) {
			shareImageUrl = "";
		} else {
			shareImageUrl = shareDTO.getShareImageUrl();
		}
		if (TextUtils.isEmpty(shareImageUrl)
				|| !shareImageUrl.startsWith("http://")) {
			goToShare(shareView, shareDTO);
			return;
		}
		// Shown before the cache lookup and dismissed on each path below: cache hit, download
		// success and download failure.
		final ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(mContext.getResources().getString(
				R.string.loading));
		progressDialog.show();
		// FileCache maps the image URL to a local path; a file that exists with nonzero length
		// counts as already cached.
		final String saveLocation = FileCache.getInstance(mContext)
				.getLocalFileAbsoluteName(shareImageUrl,
						FileCache.FileEnum.IMAGE);
		File imagefile = new File(saveLocation);
		if (imagefile != null && imagefile.exists() && imagefile.length() > 0) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			goToShare(shareView, shareDTO);
		} else {
			// The progress dialog stays open until the download callback reports back.
			DownloadService.getInstance().executeDownloadTask(shareImageUrl,
					saveLocation, new DownloadListener() {

						@Override
						public void success(String loadUrl, String saveLocation) {
							// goToShare still passes the remote image URL from shareDTO, not the
							// saved file path.
							goToShare(shareView, shareDTO);
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}

						@Override
						public void setDownloadedSize(
								float downLoadedSize) {
						}

						@Override
						public void setDownAllSize(
								float downLoadAllSize) {
						}

						@Override
						public void failed(String loadUrl, Exception exception) {
							// A failed download is handled like a finished one with no saved file,
							// so sharing proceeds and the dialog closes anyway.
							success(loadUrl, null);
						}
					});
		}
	}

	private void goToShare(IshareView shareView, ShareDTO shareDTO) {
		String squareUrl = shareDTO.getSquareUrl();
		String shareUrl = shareDTO.getShareUrl();
		String shareImageUrl;
		if (shareDTO.getShareImageUrl() == null) {
			shareImageUrl = "";
		} else {
			shareImageUrl = shareDTO.getShareImageUrl();
		}
		String shareTitle = shareDTO.getShareTitle();
		String shareContent = shareDTO.getShareContent();
		String shareMessage      = "";
		String shareLocalImage   = "";
		// Message and local image are always empty strings here, and the first argument is empty
		// too.
		HashMap<Integer, String> shareContentMap = ShareContentUtil
				.getShareContentForBTP("", shareUrl, shareTitle,
						shareContent, shareMessage, shareLocalImage);
		int sourType = 0;
		// Example: getShareDTO called with type 3 makes sourType 1; types such as 1 or 2 leave it
		// 0.
		if (shareType == 3) {
			sourType = 1;
		}
		// shareDTO's source type comes from the server response, while sourType comes from the
		// caller's shareType; both are passed.
		shareView.setShareContentMap(shareUrl, shareTitle, shareContentMap,
				shareImageUrl, shareMessage, shareLocalImage,
				shareDTO.getSourceType(), sourType);
		shareView.setSquareShareUrl(squareUrl);
		// When the panel needs text around a shortened link it calls back here; the callback
		// ignores the given image URL, message and app name and passes empty strings instead.
		shareView
				.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {

					@Override
					public String getShareShortUrlContent(String shortUrl,
							String imageUrl, String shareTitle,
							String shareContent, String shareMessage,
							String shareAppName, int sourceType) {
						return ShareContentUtil.getShortShareContentForBTP(
								"", shortUrl, shareTitle, shareContent,
								"", "", sourceType);
					}
				});
		// Must come last, after the content map, square URL and short-URL callback are set on the
		// panel.
		shareView.shareContentToOthers();
	}

	/**
	 * Holds one share's values built from the cached response; squareUrl carries the source marker
	 * while shareUrl is kept as received.
	 */
	public class ShareDTO {

		private String squareUrl;
		private String shareImageUrl;
		private String shareUrl;
		private String shareTitle;
		private String shareContent;
		private int sourceType;

		public ShareDTO(String squareUrl, String shareImageUrl,
				String shareUrl, String shareTitle, String shareContent,
				int sourceType) {
			super();
			this.squareUrl = squareUrl;
			this.shareImageUrl = shareImageUrl;
			this.shareUrl = shareUrl;
			this.shareTitle = shareTitle;
			this.shareContent = shareContent;
			this.sourceType=sourceType;
		}
		public String getShareImageUrl() {
			return shareImageUrl;
		}
		public void setShareImageUrl(String shareImageUrl) {
			this.shareImageUrl = shareImageUrl;
		}
		public String getSquareUrl() {
			return squareUrl;
		}
		public void setSquareUrl(String squareUrl) {
			this.squareUrl = squareUrl;
		}
		public String getShareUrl() {
			return shareUrl;
		}
		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}
		public String getShareTitle() {
			return shareTitle;
		}
		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}
		public String getShareContent() {
			return shareContent;
		}
		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}
		public int getSourceType() {
			return sourceType;
		}
		public void setSourceType(int sourceType) {
			this.sourceType = sourceType;
		}
	}
}
