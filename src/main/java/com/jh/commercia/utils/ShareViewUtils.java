/*
 * Drives a slide-up share panel for a news item inside a web page layout. initShareView must run
 * first: it gets the panel through reflection and adds it, hidden, to the given layout.
 * shareBtnOnClick then toggles the panel, fills its share content from the news item and URLs, and
 * shows a progress dialog. Two status fields, shared by the download listener and
 * setShareContentMap, decide when dissmissShareDialog may close that dialog. An http image must be
 * cached or done downloading and the share content must be set; otherwise only the content is
 * needed.
 */
package com.jh.commercia.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.reflection.ShareReflection;
import com.jh.commercia.reflection.ShareReflectionNormal;
import com.jh.common.cache.FileCache;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.HashMap;

public class ShareViewUtils {
	private Activity context;
	/**
	 * Set to 1 when the image is ready (cached, downloaded or failed); reset to 0 with
	 * loadShortUrlStatus only when dissmissShareDialog actually closes the dialog.
	 */
	int loadImgStatus;
	/**
	 * Set to 1 by setShareContentMap once the share content has been handed to the panel.
	 */
	int loadShortUrlStatus;
	private String imageUrl;
	ReturnNewsDTO news;
	String shareMessage;
	private Button shareBtn;
	/**
	 * Created and shown only on a click that finds it null.
	 */
	protected ProgressDialog shareDialog;
	private IshareView shareView;
	public ShareViewUtils(Activity context) {
		super();
		this.context = context;
	}

	/**
	 * The panel is added only if the share element check succeeds and reflection returns a view.
	 * Otherwise shareView stays null, and the share button does nothing.
	 */
	public void initShareView(final LinearLayout webViewParent) {
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {
			@Override
			public void success() {
				ShareViewUtils.this.shareView = ShareReflection.reflectShareView(context);
				if(shareView != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.BOTTOM;
					// The reflected view must be a RelativeLayout, since every visibility change
					// in this class casts to it; starting as GONE means it takes no space until
					// toggled.
					webViewParent.addView((RelativeLayout)shareView, lp);
					((RelativeLayout)shareView).setVisibility(View.GONE);
				}
			}

			@Override
			public void faild(int elementType, String msg) {
			}
		});

	}
  
	/**
	 * The panel is toggled before the sharing-app check, so with no app installed the toast
	 * appears while the panel state has already changed.
	 */
	public void shareBtnOnClick(ReturnNewsDTO news, String imageUrl, String shareUrl) {
		if (shareView == null) {
			return;
		}
		showShareLayout();
		this.news = news;
		this.imageUrl = imageUrl;
		shareMessage = news.getContent();
		boolean b = ShareReflection.executeCheckSupportShare(shareView);
		if(!b) {
			BaseToastV.getInstance(context).showToastShort(context.getString(R.string.no_share_app));
		}else {
			try {
				if (shareDialog == null) {
					shareDialog = new ProgressDialog(context, true);
					shareDialog.show();
				}
				
				if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http://")) {
					String saveLocation = FileCache.getInstance(context).getLocalFileAbsoluteName(imageUrl, FileCache.FileEnum.IMAGE);
					File imagefile = new File(saveLocation);
					// A non-empty cached file counts as ready, but this dismiss usually closes
					// nothing yet because setShareContentMap, which sets the content flag, runs
					// later in this method.
					if(imagefile != null && imagefile.exists() && imagefile.length() > 0) {
						loadImgStatus = 1;
						dissmissShareDialog(shareDialog);
					}else {
						DownloadService.getInstance().executeDownloadTask(imageUrl, saveLocation, webviewPicDownLoadListener);	
					}
					
				}
				ShareReflectionNormal.setSquareShareUrl(shareView,shareUrl);
				setShareContentMap(shareUrl);
				// Runs when a share app is picked: it records a collection event with the news id,
				// then builds the text for that app.
				shareView.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
				
					@Override
					public String getShareShortUrlContent(String shortUrl,
							String imageUrl, String shareTitle,String shareContent,String shareMessage,
							String shareAppName, int shareAppId) {
						DataCollectManager.collectData("0x0005",DataCollectManager.getShareAppCollectCode(shareView.getShareAppPackName()), news.getNewsId());
						return ShareReflection.getShareContentStrByShareIdForNews(shortUrl, shareTitle, shareContent, shareMessage, shareAppName, shareAppId);
					}
				});
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The cancel callback is registered again on each call. A hidden panel then slides up from its
	 * own height over 500 ms; a visible one is hidden without animation.
	 */
	private void showShareLayout(){
		cancleButton cancleButton = new cancleButton() {
			@Override
			public void click() {
				hideShareLayout();
			}
		};
		ShareReflection.executeSetGridViewAndSetCancleButton(shareView,cancleButton);
		if(((RelativeLayout)shareView).getVisibility() == View.INVISIBLE || ((RelativeLayout)shareView).getVisibility() == View.GONE) {
			((RelativeLayout)shareView).setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation = new TranslateAnimation(0,0,((RelativeLayout)shareView).getHeight(),0);
			translateAnimation.setDuration(500);
			((RelativeLayout)shareView).startAnimation(translateAnimation);
		}else {
			((RelativeLayout)shareView).setVisibility(View.GONE);
		}

	}
	/**
	 * Hides first, then slides the panel down by its height; the showMenu call finds it already
	 * GONE, so it does not re-enter this method.
	 */
	private void hideShareLayout(){
		if(((RelativeLayout)shareView).getVisibility() == View.VISIBLE) {
			((RelativeLayout)shareView).setVisibility(View.GONE);
			TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,((RelativeLayout)shareView).getHeight());
			translateAnimation.setDuration(500);
			((RelativeLayout)shareView).startAnimation(translateAnimation);
			showMenu();
		}
	}

	/**
	 * Does nothing unless the panel exists and is visible.
	 */
	public void showMenu() {
		if (shareView != null) {
			if (((RelativeLayout)shareView).getVisibility() == View.VISIBLE) {
				((RelativeLayout)shareView).setFocusable(false);
				hideShareLayout();
			}
		}
	}

	/**
	 * With an http image both flags must be 1, otherwise only the content flag; whichever of the
	 * download callback and setShareContentMap comes second closes the dialog, and flags reset
	 * only when a showing dialog is dismissed.
	 */
	public void dissmissShareDialog(ProgressDialog dialog) {
		if (!TextUtils.isEmpty(imageUrl)
				&& imageUrl.startsWith("http://")) {
			if (loadImgStatus == 1
					&& loadShortUrlStatus == 1) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					loadImgStatus = 0;
					loadShortUrlStatus = 0;
				}
			}
		} else {
			if (loadShortUrlStatus == 1) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					loadImgStatus = 0;
					loadShortUrlStatus = 0;
				}
			}
		}
	}

	/**
	 * Success and failure both mark the image as ready, so a failed download still lets the dialog
	 * close.
	 */
	DownloadListener webviewPicDownLoadListener = new DownloadListener() {
		@Override
		public void setDownloadedSize(float downloadedSize) {
		}

		@Override
		public void setDownAllSize(float downLoadAllSize) {

		}

		@Override
		public void success(String srcUrl, String saveLocation) {
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}

		@Override
		public void failed(String srcUrl, Exception e) {
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}
	};

	private void setShareContentMap(String shareUrl) {
		// Set before building so the final dismiss call can close the dialog when no http image is
		// pending.
		loadShortUrlStatus = 1;
		String title = news.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = context.getString(R.string.platform);
		} else if(title.length() > 30){
			title = title.substring(0, 30);
		}
		
		String content = news.getContent();
		// Content longer than 140 characters keeps its first 140; empty content passes through
		// unchanged.
		if (!TextUtils.isEmpty(content)&& content.length() > 140) {
			content = content.substring(0, 140);
		} 
		String message;
		// shareMessage holds the untruncated news content, so the message falls back to the title
		// only when that content is empty.
		if(!TextUtils.isEmpty(shareMessage)){
			message= shareMessage;
		}else{
			message = title;
		}
		String imgUrl = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			imgUrl = imageUrl;
			// The text null in any case is sent as an empty string; an empty imageUrl stays null.
			if (imgUrl.toLowerCase().equals("null")) {
				imgUrl = "";
			}
		}
		String actionName = context.getString(R.string.platform);
		
		String webUrl;
		// The short URL is used only when isResult is true and it is non-empty; either way the
		// source suffix is appended as-is.
		if(news.isResult() && !TextUtils.isEmpty(news.getShortUrl()))
			webUrl = news.getShortUrl();
		else
			webUrl = shareUrl;
		HashMap<Integer, String> shareContentMap = ShareReflection.executeGetShareContentForNews(webUrl+"&source=share", title, content, message,actionName);
		ShareReflection.executeSetShareContentMap(shareView,webUrl+"&source=share", title,shareContentMap,
				imgUrl, message, actionName, 3, 3);
		dissmissShareDialog(shareDialog);
	}
	/**
	 * Reports whether the panel is showing; false when it was never created.
	 */
	public boolean getShareView() {
		if(shareView != null 
				&& ((RelativeLayout)shareView).getVisibility() == View.VISIBLE)
			return true;
		else return false;
	}
}
