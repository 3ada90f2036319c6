/*
 * Shows a web page in an embedded WebView, loading either a bundled asset page (type 3) or the URL
 * of a link object passed in the launching intent, and offers menu actions to forward, share, copy
 * or open the current page elsewhere. WebView callbacks keep the shared noticeLink up to date: the
 * chrome client writes the received title, and both the resource-load hook and a JavaScript bridge
 * write a first image URL scraped from the page. Sharing uses a panel obtained by reflection in
 * initShare. When the share item is chosen, orgShare fills the panel, and the share image's cache
 * check or download, together with two status flags, decides when the progress dialog closes. The
 * panel slides in and out, and back, home and key presses close it before doing anything else.
 */
package com.jh.ccp.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.jh.ccp.bean.NoticeLinkTypeDTO;
import com.jh.ccp.reflect.ShareReflection;
import com.jh.ccp.utils.StoreUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.cache.FileCache;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class ShareLinkActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/** 网页显示 */
	private WebView mWebView;
	/** 根View */
	private RelativeLayout mRlWeb;
	/** 包含的返回,刷新的布局 */
	private View mTools;
	/** 返回按钮 */
	private ImageButton mIbBack;
	/** 刷新按钮 */
	private ImageButton mIbRefresh;
	/** 获取到的网页连接的内容 */
	private NoticeLinkTypeDTO noticeLink;
	/** 是否是onPause */
	private boolean isOnPause = false;
	/** 是否在加载网页 */
	private boolean isLoading;
	/** 页面类型 */
	private int type;
	/** 得到图片链接 */
	private StringBuffer obtainImage;

	/**
	 * Both menu items stay null for types 1 and 3, where no menu is inflated, so every use checks
	 * for null first.
	 */
	private MenuItem forword;
	private MenuItem shareBt;

	/**
	 * Created only on the first share selection, guarded by firstLoadShare, and closed through
	 * dissmissShareDialog.
	 */
	private ProgressDialog shareDialog;

	/**
	 * Null when reflection finds no share view; every cast of it to RelativeLayout relies on the
	 * implementation being one.
	 */
	private IshareView shareView;

	private LinearLayout webViewParent;

	/**
	 * First picture URL copied at share time; dissmissShareDialog checks whether it is an http URL
	 * to decide whether to wait for the image.
	 */
	private String shareImageUrl;

	/**
	 * Set to 1 once the share image is cached or its download ends, whether it succeeds or fails;
	 * reset to 0 only when the dialog is actually dismissed.
	 */
	private int loadImgStatus;

	/**
	 * Set to 1 by orgShare; the dialog can only close while this is 1.
	 */
	private int loadShortUrlStatus;

	// 分享view能否加载
	private boolean hasShare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView run.
		requestWindowFeature(0x5L); // 进度条
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// initView must come first because initData uses mWebView, mTools and the share setup that
		// initView prepares.
		initView();
		initData();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// The spinner stays hidden until the chrome client reports progress below 100.
		setSupportProgressBarIndeterminateVisibility(false);
		mRlWeb = (RelativeLayout) findViewById(R.id.rl_web);
		mWebView = (WebView) findViewById(R.id.webView);

		mIbBack = (ImageButton) findViewById(R.id.bt_web_back);
		mIbRefresh = (ImageButton) findViewById(R.id.bt_web_refresh);
		mTools = findViewById(R.id.tools);
		mIbBack.setOnClickListener(this);
		mIbRefresh.setOnClickListener(this);

		// 网页下载的监听
		mWebView.setDownloadListener(new MyWebViewDownLoadListener());

		// The share panel is attached to this layout in initShare, so it must be looked up before
		// that call.
		webViewParent = (LinearLayout) findViewById(R.id.webviewparent);
		// 初始化分享
		initShare();
	}

	/**
	 * 初始化分享
	 */
	private void initShare() {
		// 判断分享是否存在,从而决定菜单中的分享按钮是否可用
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {
			
			@Override
			public void success() {
				// On success a reflected view is added at the bottom of webViewParent and kept
				// hidden until shown; hasShare later decides in onPageFinished whether the share
				// item is visible.
				shareView = ShareReflection
						.reflectShareView(ShareLinkActivity.this);
				if (shareView != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.BOTTOM;
					webViewParent.addView(
							(RelativeLayout) shareView,
							lp);
					((RelativeLayout) shareView).setVisibility(View.GONE);
					hasShare = true;
				}else {
					hasShare = false;
				}
			}

			@Override
			public void faild(int elementType, String errorMsg) {
				// On failure shareView stays null, so the null checks in onClick, the home branch
				// and onKeyDown skip all panel handling.
				hasShare = false;
			}
		});
	}

	/**
	 * 数据初始化
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initData() {
		WebSettings settings = mWebView.getSettings(); // 获取网页的配置信息
		settings.setJavaScriptEnabled(true);
		// The "obtain" bridge is registered only on API 17 and above, where only
		// @JavascriptInterface methods are exposed to pages; on API 11–16 the named built-in
		// interfaces are removed instead, and the first image then comes only from onLoadResource.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new Obtain(), "obtain"); // 获取网页中的图片链接
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		// The image script must exist before any page finishes loading, because onPageFinished
		// reads obtainImage; it is built here, before any loadUrl call.
		initJavascript();
		Intent intent = getIntent();
		// The type defaults to 0 when the extra is missing; types 1 and 3 suppress the options
		// menu.
		type = intent.getIntExtra("type", 0);
		Bundle extras = intent.getExtras();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		}
		settings.setDomStorageEnabled(true);
		// Pages are always fetched from the network rather than from the WebView cache.
		settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);// 不采用缓存

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		// 浏览器的进度控件的和监听
		mWebView.setWebChromeClient(new MyChromClient());

		// 网页跳转和加载的监听
		mWebView.setWebViewClient(new MyWebViewClent());
		// For type 3 noticeLink stays null, so the title and first-image callbacks skip their
		// writes, and the menu handler never reaches it because it requires type other than 3.
		if (type == 3) {
			mActionBar.setTitle("详情");
			mWebView.loadUrl("file:///android_asset/www/groupinfo.htm");
			mTools.setVisibility(View.GONE);
		} else {
			if (extras != null) {
				noticeLink = (NoticeLinkTypeDTO) extras
						.getSerializable("noticeLink");
			}
			if (noticeLink != null) {
				String title = noticeLink.getTitle();
				mActionBar.setTitle(title);
				String url = noticeLink.getUrl();
				if (TextUtils.isEmpty(url)) {
					url = "http://www.baidu.com";
				} else {
					if (!url.startsWith("http://") && !url.startsWith("https://")){
						url = "http://" + url;
					}
				}
				mWebView.loadUrl(url);
			} else {
				// An empty link object is created so later callbacks and menu actions have
				// somewhere to write the page's title, URL and image.
				noticeLink = new NoticeLinkTypeDTO();
				String url = "http://www.baidu.com";
				mWebView.loadUrl(url);

				// 没有链接时显示默认标题
				String obj = getString(R.string.str_view_link);
				mActionBar.setTitle(obj);

			}
		}
	}

	/** 返回按钮和刷新按钮的监听 */
	@Override
	public void onClick(View view) {
		// The back button first closes a visible share panel, otherwise steps back in WebView
		// history, and does nothing on the first page.
		if (view == mIbBack) {
			if (shareView != null
					&& ((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
				hideShareLayout();
			} else if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
		} else if (view == mIbRefresh) {
			mWebView.reload();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 类型1和3不显示菜单
		if (type != 1 && type != 3) {
			// Both items start hidden; onPageFinished reveals them based on hasShare and the
			// stored user status.
			MenuInflater inflater = getSupportMenuInflater();
			inflater.inflate(R.menu.menu_share_link, menu);
			shareBt = menu.findItem(R.id.menu_link_micro_share);
			shareBt.setVisible(false);
			forword = menu.findItem(R.id.menu_link_forward);
			forword.setVisible(false);
		}
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		
		int itemId = item.getItemId();
		// finish() does not return here, so control continues below; the home id matches none of
		// the other branches and ends at super's result.
		if (itemId == android.R.id.home) {
			if (shareView != null
					&& ((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
				hideShareLayout();
				return true;
			} else {
				finish();
			}
			
		}
		if (type != 3) {
			Intent intent = new Intent();
			
			// 获取当前网页的url和标题
			noticeLink.setUrl(mWebView.getUrl());
			// The current page's URL and title overwrite those in noticeLink before any action, so
			// forwarded and shared content match the page now shown rather than the one first
			// opened.
			noticeLink.setWebContent(mWebView.getTitle());
			if (itemId == R.id.menu_link_forward) { // 菜单->转发
				// 加载中不能转发
				if (! isLoading) {
					// Forwarding is refused while a page is loading; otherwise the link object is
					// passed serialized to the user list screen.
					intent.setClass(mContext, UserInfoListActivity.class);
					Bundle bundle = new Bundle();
					// 如果没有加载出来，就转发百度
					if (TextUtils.isEmpty(noticeLink.getUrl())) {
						noticeLink.setUrl("http://www.baidu.com");
					}
					bundle.putSerializable("noticeLink", noticeLink);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showToast(R.string.str_loading);
				}
			} else if (itemId == R.id.menu_link_micro_share) { // 菜单->分享
				showShareLayout();
				// The progress dialog is created only on the first share; dissmissShareDialog
				// closes it once the image and short-URL flags allow.
				if (firstLoadShare) {
					shareDialog = new ProgressDialog(this, true);
					shareDialog.show();
					firstLoadShare = false;
				}
				boolean executeCheckSupportShare = ShareReflection.executeCheckSupportShare(shareView);
				if (!executeCheckSupportShare) {
					Toast.makeText(this, "您手机上没有安装可分享的软件", Toast.LENGTH_SHORT)
					.show();
				}
				// orgShare sets loadShortUrlStatus to 1 before the image check, so with no http
				// image the following dissmissShareDialog call closes the dialog at once and
				// resets both flags.
				orgShare();
				shareImageUrl = noticeLink.getFirstPicUrl();
				if (!TextUtils.isEmpty(shareImageUrl)
						&& shareImageUrl.startsWith("http://")) {
					// If a non-empty cached file already exists at the image's local path, the
					// image counts as ready immediately; otherwise it is downloaded there and
					// webviewPicDownLoadListener finishes the dialog handling.
					String localFileAbsoluteName = FileCache.getInstance(
							this).getLocalFileAbsoluteName(shareImageUrl,
							FileCache.FileEnum.IMAGE);
					File imagefile = new File(
							localFileAbsoluteName);
					if (imagefile != null && imagefile.exists()
							&& imagefile.length() > 0) {
						// 已经有图片缓存文件
						loadImgStatus = 1;
						dissmissShareDialog(shareDialog);
					}else {
						DownloadService.getInstance().executeDownloadTask(
								shareImageUrl,
								localFileAbsoluteName,
								webviewPicDownLoadListener);
					}
				} else {
					dissmissShareDialog(shareDialog);
				}
				// The panel calls back to build the chat text for a short URL, and the work is
				// handed to ShareReflection.
				shareView
						.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {

							@Override
							public String getShareShortUrlContent(
									String shortUrl,
									String imageUrl,
									String shareTitle,
									String shareContent,
									String shareMessage,
									String shareAppName,
									int shareId) {
								String shareContentStrForChat = ShareReflection.getShareContentStrForChat(shortUrl,
										shareTitle,
										shareContent,
										shareMessage,
										shareAppName,
										shareId);
								return shareContentStrForChat;
							}
						});
				System.out.println(noticeLink);
			} else if (itemId == R.id.menu_link_copy_link) { // 菜单->复制链接
					// Copies the WebView's current URL, not the originally opened one.
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 得到系统的剪切板
					cmb.setText(mWebView.getUrl());
					showToast(R.string.str_copied_to_the_clipboard);
				
			} else if (itemId == R.id.menu_link_open_browser) { // 菜单->用系统浏览器打开
					String url = mWebView.getUrl();
					if (TextUtils.isEmpty(url)) {
						url = "http://www.baidu.com";
					}
					Uri uri = Uri.parse(url);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					// The activity is started only if some activity can handle the VIEW intent;
					// otherwise a toast is shown.
					List<ResolveInfo> list = getPackageManager().queryIntentActivities(
									intent, 0);
					if (list == null || list.size() == 0) {
						showToast(getString(R.string.str_application_of_no_support));
					} else {
						startActivity(intent);
					}
				
			}

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 设置分享viewContent的内容
	 */
	private void orgShare() {
		// Marks the short-URL part of the share as ready for dissmissShareDialog.
		loadShortUrlStatus = 1;

		String title = noticeLink.getTitle();
		String imgUrl = "";
		String content = "";
		// An empty title becomes the app name; a longer one is cut to 30 characters, so a
		// 45-character title keeps its first 30.
		if (TextUtils.isEmpty(title)) {
			title = AppSystem.getInstance().getAPPName();
		} else {
			if (title.length() > 30) {
				title = title.substring(0, 30);
			}
		}
		if (!TextUtils.isEmpty(content)) {
			if (content.length() > 140) {
				content = content.substring(0, 140);
			}
		} else {
			// Content falls back to the page title, untruncated, or to a fixed label when the
			// title is empty.
			content = noticeLink.getTitle();
			if (TextUtils.isEmpty(content)) {
				content = "网页分享";
			}
		}
		String firstPicUrl = noticeLink.getFirstPicUrl();
		if (!TextUtils.isEmpty(firstPicUrl)) {
			imgUrl = firstPicUrl;
			// The literal text "null", in any letter case, counts as no image.
			if (imgUrl.toLowerCase().equals("null")) {
				imgUrl = "";
			}
		}
		String actionName = AppSystem.getInstance().getAPPName();
		String webUrl = noticeLink.getUrl();
		HashMap<Integer, String> shareContentForChat = ShareReflection.executeGetShareContentForChat(webUrl, title, content, "", actionName);
		// An image URL that is empty or not http is replaced by the app icon URL stored under
		// "shareappicon", with "" as the default.
		if (TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl)
				|| !imgUrl.startsWith("http://")) {
			imgUrl = this.getSharedPreferences("shareappicon",
					MODE_PRIVATE).getString("shareappicon", "");
		}
		if (imgUrl != null && imgUrl.toLowerCase().equals("null")) {
			imgUrl = "";
		}
		
		// The chat content map built above is passed to the panel together with the URL, title,
		// image and app name.
		ShareReflection.executeSetShareContentMap(shareView, webUrl, title, shareContentForChat, imgUrl, "", actionName, 10, 10);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mWebView != null) {
				// WebView.onPause is reached by reflection; isOnPause is set only if the call
				// succeeds, so onResume resumes only a WebView that was actually paused.
				Method method = mWebView.getClass().getMethod("onPause");
				method.invoke(mWebView, (Object[]) null);
				isOnPause = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			// The WebView is resumed only after a successful pause, and the flag is cleared so a
			// second resume does nothing.
			if (isOnPause) {
				if (mWebView != null) {
					Method method;
					method = mWebView.getClass().getMethod("onResume");
					method.invoke(mWebView, (Object[]) null);
				}
				isOnPause = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
			mWebView.clearCache(true);
			// The WebView is detached from its parent before destroy, and the field is nulled so
			// later lifecycle calls skip it.
			mRlWeb.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		isOnPause = false;
	}

	private class MyWebViewDownLoadListener implements android.webkit.DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Any download the page starts is handed to an external VIEW intent instead of being
			// saved by the WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
	}

	private class MyChromClient extends WebChromeClient {

		/**
		 * 页面加载过程中的回调
		 * 
		 * @param view
		 * @param newProgress
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// 当加载页面小于100的时候，刷新按钮不能点击，并显示加载中状态
			if (newProgress < 100) {
				setSupportProgressBarIndeterminateVisibility(true);
				isLoading = true;
				mIbRefresh.setEnabled(false);
				mIbRefresh.setImageResource(R.drawable.ic_fresh_normal);
			} else {
				setSupportProgressBarIndeterminateVisibility(false);
				isLoading = false;
				mIbRefresh.setEnabled(true);
				mIbRefresh.setImageResource(R.drawable.ic_fresh_pressed);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The title is written only when a link object exists, which is never the case for
			// type 3.
			if (noticeLink != null) {
				noticeLink.setTitle(title);
				mActionBar.setTitle(title);
			}
			super.onReceivedTitle(view, title);
		}
	}

	/**
	 * 处理在网页上的点击事件回调的类
	 */
	class MyWebViewClent extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every in-page navigation enables back and loads in this WebView; "snssdk" URLs are
			// rewritten so the text after the last "=" is appended to a fixed group path, e.g.
			// "...?id=123" ends in "/group/123".
			mIbBack.setEnabled(true);
			mIbBack.setImageResource(R.drawable.ic_back_pressed);
			if (url.startsWith("snssdk")) {
				int lastIndexOf = url.lastIndexOf("=");
				url = "http://web.toutiao.com/group/"
						+ url.substring(lastIndexOf + 1);
			}
			view.loadUrl(url);// 使用当前WebView处理跳转
			return true;// true表示此事件在此处被处理
		}

		@Override
		public void onPageFinished(WebView view, String url) {// 页面加载完成
			// The back button's state mirrors canGoBack after each page load.
			super.onPageFinished(view, url);

			// 页面加载完成
			if (!mWebView.canGoBack()) {
				mIbBack.setEnabled(false);
				mIbBack.setImageResource(R.drawable.ic_back_normal);
			} else {
				mIbBack.setEnabled(true);
				mIbBack.setImageResource(R.drawable.ic_back_pressed);
			}

			// The script reports the src of the first img taller than 100 px through
			// window.obtain; the second call sends the page's HTML to local_obj.
			mWebView.loadUrl(obtainImage.toString());
			view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			boolean flag = false;
			// The share item shows only if the share panel was created; the null check covers
			// menus that were never inflated.
			if (!hasShare) { // 无分享view
				flag = false;
				if (shareBt != null) {
					shareBt.setVisible(flag);
				}
			} else {
				flag = true;
				if (shareBt != null) {
					shareBt.setVisible(flag);
				}
			}
			flag = true;
			StoreUtils store = StoreUtils
					.getInstance();
			int status = store.getUserStatusCode(mContext,
					ILoginService.getIntance().getLastUserId());
			// Forward is hidden when the stored status code for the last user is 3 or 4, and shown
			// otherwise.
			if (status == 4 || status == 3) {
				flag = false;
				if (forword != null) {
					forword.setVisible(flag);
				}
			}else {
				flag = true;
				if (forword != null) {
					forword.setVisible(flag);
				}
			}
			
		}

		@SuppressLint("NewApi")
		@Override
		public void onLoadResource(WebView view, String url) {
			long currentTimeMillis = System.currentTimeMillis();
			// After a .jpg is recorded, resources within 2000 ms are ignored; with parseEndTime at
			// 10000, a resource at 11500 is skipped and one at 12100 is parsed.
			if (currentTimeMillis - parseEndTime > 2000) { // 距上次解析超过两秒
				setPicUrl(url);
			}
			super.onLoadResource(view, url);
		}

	}

	/**
	 * Starts at 0, so the first loaded resource always passes the two-second check.
	 */
	private long parseEndTime = 0l;
	private boolean firstLoadShare = true;

	/**
	 * 初始化java脚本
	 */
	private void initJavascript() {
		// Built once and reused for every finished page.
		obtainImage = new StringBuffer();
		obtainImage.append("javascript:(function(){");
		obtainImage.append("var imgTags = document.getElementsByTagName('img');");
		obtainImage.append("var imgURL = '';");
		obtainImage
				.append("for (var i = 0; i < imgTags.length; i++) {");
		obtainImage.append("if (imgTags[i].height > 100) {");
		obtainImage.append("imgURL = imgTags[i].getAttribute('src');break;");
		obtainImage.append("}}");
		obtainImage.append("window.obtain.setPicUrl(imgURL);})()");
	}

	/**
	 * 解析得到图片链接，并且拼接URL
	 * 
	 * @param url
	 *            网页链接
	 */
	private void setPicUrl(String url) {
		// Only http or https URLs containing ".jpg" are used, and only when noticeLink exists;
		// only then is the throttle time updated.
		if (URLUtil.isNetworkUrl(url)) {
			if (url.contains(".jpg") && noticeLink != null) { // 如果包含.jpg
				parseEndTime = System.currentTimeMillis();
				String parseImageUrl = parseImageUrl(url);
				noticeLink.setFirstPicUrl(parseImageUrl);
			}
		}
	}

	/**
	 * 解析网址得到图片链接的方法
	 * 
	 * @param url
	 *            网址
	 * @return 网址中的第一个图片链接
	 */
	private String parseImageUrl(String url) {
		String imageUrl = "";
		if (!TextUtils.isEmpty(url)) {
			if (url.endsWith(".jpg") || url.endsWith(".jpeg")) { // 已经是jpg结尾
				imageUrl = url;
			} else {

				try {
					int indexOf = url.lastIndexOf("http://");
					int jpgIndex = 0;

					if (url.contains(".jpg")) {
						jpgIndex = url.indexOf(".jpg");
						jpgIndex += 4;
					} else if (url.contains(".jpeg")) {
						jpgIndex = url.indexOf(".jpeg");
						jpgIndex += 5;
					}
					imageUrl = url.substring(indexOf, jpgIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return imageUrl;
	}

	/**
	 * 获取图片链接对象
	 */
	class Obtain {

		/**
		 * 设置图片链接的方法
		 * 
		 * @param url
		 *            图片链接
		 */
		@JavascriptInterface
		public void setPicUrl(String url) {
			// Called from page script on the bridge thread; an empty src from the script yields
			// "", which still overwrites any image set earlier.
			String parseImageUrl = parseImageUrl(url);
			if (noticeLink != null) {
				noticeLink.setFirstPicUrl(parseImageUrl);
			}
		}
	}

	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {
			// Logs the full page HTML under the tag "HTML".
			Log.d("HTML", html);
		}
	}

	/**
	 * 分享界面取消按钮的回调
	 */
	cancleButton cancleButton = new cancleButton() {

		@Override
		public void click() {
			// The panel's cancel button closes it through the same slide-out path.
			hideShareLayout();
		}
	};

	/**
	 * With an http share image, the dialog waits for both flags; otherwise only for the short-URL
	 * flag. Both flags reset only when a showing dialog is actually dismissed.
	 */
	public void dissmissShareDialog(ProgressDialog shareProgressDialog) {
		if (!TextUtils.isEmpty(shareImageUrl)
				&& shareImageUrl.startsWith("http://")) { // 有图片
			if (loadImgStatus == 1 && loadShortUrlStatus == 1) {
				if (shareProgressDialog != null
						&& shareProgressDialog.isShowing()) {
					shareProgressDialog.dismiss();
					loadImgStatus = 0;
					loadShortUrlStatus = 0;
				}
			}
		} else {
			if (loadShortUrlStatus == 1) {
				if (shareProgressDialog != null
						&& shareProgressDialog.isShowing()) {
					shareProgressDialog.dismiss();
					loadImgStatus = 0;
					loadShortUrlStatus = 0;
				}
			}
		}
	}

	/**
	 * 分享图片的下载监听回调
	 */
	DownloadListener webviewPicDownLoadListener = new DownloadListener() {

		@Override
		public void success(String urlPath, String localPath) {
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}

		@Override
		public void setDownloadedSize(float downloadedSize) {

		}

		@Override
		public void setDownAllSize(float downAllSize) {

		}

		@Override
		public void failed(String urlPath, Exception e) {
			// A failed download also marks the image as done, so the dialog does not stay open
			// waiting for it.
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}
	};
	

	/**
	 * 显示分享界面
	 */
	private void showShareLayout() {
		// Toggles the panel: if hidden it becomes visible and slides up from its own height over
		// 500 ms; if visible it is hidden without animation.
		ShareReflection.executeSetGridViewAndSetCancleButton(shareView,
				cancleButton);
		if (((RelativeLayout) shareView).getVisibility() == View.INVISIBLE
				|| ((RelativeLayout) shareView).getVisibility() == View.GONE) {
			((RelativeLayout) shareView).setVisibility(View.VISIBLE);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
					((RelativeLayout) shareView).getHeight(), 0);
			translateAnimation.setDuration(500);
			((RelativeLayout) shareView).startAnimation(translateAnimation);
		} else {
			((RelativeLayout) shareView).setVisibility(View.GONE);
		}
	}

	/**
	 * 移除分享界面
	 */
	private void hideShareLayout() {
		if (((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
			((RelativeLayout) shareView).setVisibility(View.GONE);
			// The panel is set to GONE and then animated down by its height over 500 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
					0, ((RelativeLayout) shareView).getHeight());
			translateAnimation.setDuration(500);
			((RelativeLayout) shareView).startAnimation(translateAnimation);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key pressed while the panel is visible only closes it and is consumed; otherwise
		// default key handling runs.
		if (shareView != null
				&& ((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
			hideShareLayout();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
